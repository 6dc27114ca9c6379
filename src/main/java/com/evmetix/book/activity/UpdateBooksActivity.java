/*
 * Changes authors by exact book name: the update button writes the author field into every row
 * whose name equals the name field, and a toast says whether any row changed.
 */
package com.evmetix.book.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evmetix.book.R;

/**
 * 修改图书: gives the stored books of a name a new author.
 */
public class UpdateBooksActivity extends AppCompatActivity {

    private EditText etName, etAuthor;
    private BookDBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_books);
        dbHelper = new BookDBHelper(this);
        etName = findViewById(R.id.et_name);
        etAuthor = findViewById(R.id.et_author);
        findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentValues values = new ContentValues();
                // Only the author column is put, so name and id stay as they are, and an empty
                // author field stores an empty string.
                values.put("author", etAuthor.getText().toString());
                // update returns the changed row count. It is 0 for an unknown or empty name,
                // which shows 没有这本书 and writes nothing.
                int rows = dbHelper.getWritableDatabase()
                        .update("books", values, "name = ?", new String[]{etName.getText().toString()});
                Toast.makeText(UpdateBooksActivity.this, rows > 0 ? "修改成功" : "没有这本书", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbHelper.close();
    }
}
