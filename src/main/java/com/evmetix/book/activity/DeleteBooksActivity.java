/*
 * Deletes books by exact name: the delete button removes every row of the books table whose name
 * equals the field, then a toast says whether any row went.
 */
package com.evmetix.book.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evmetix.book.R;

/**
 * 删除图书: deletes the stored books of a name.
 */
public class DeleteBooksActivity extends AppCompatActivity {

    private EditText etName;
    private BookDBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_books);
        dbHelper = new BookDBHelper(this);
        etName = findViewById(R.id.et_name);
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // delete returns the number of removed rows, so two books with the same name both
                // go and count as success. An empty or unknown name removes nothing and shows
                // 没有这本书.
                int rows = dbHelper.getWritableDatabase()
                        .delete("books", "name = ?", new String[]{etName.getText().toString()});
                Toast.makeText(DeleteBooksActivity.this, rows > 0 ? "删除成功" : "没有这本书", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbHelper.close();
    }
}
