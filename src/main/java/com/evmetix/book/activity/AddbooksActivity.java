/*
 * Adds one book from a form: when the add button is pressed, the name and author fields are
 * inserted as a new row of the books table through this screen's own BookDBHelper, which onDestroy
 * closes.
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
 * 添加图书: stores a book with its name and author.
 */
public class AddbooksActivity extends AppCompatActivity {

    private EditText etName, etAuthor;
    private BookDBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbooks);
        dbHelper = new BookDBHelper(this);
        etName = findViewById(R.id.et_name);
        etAuthor = findViewById(R.id.et_author);
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = etName.getText().toString();
                // Only an exactly empty name is refused, with a toast and no insert. A name of
                // spaces is stored as typed, and the author may be empty.
                if (name.isEmpty()) {
                    Toast.makeText(AddbooksActivity.this, "书名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                ContentValues values = new ContentValues();
                values.put("name", name);
                values.put("author", etAuthor.getText().toString());
                // No uniqueness is checked, so adding the same name twice stores two rows, each
                // with its own autoincrement id.
                dbHelper.getWritableDatabase().insert("books", null, values);
                Toast.makeText(AddbooksActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbHelper.close();
    }
}
