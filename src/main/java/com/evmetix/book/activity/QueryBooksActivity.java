/*
 * Searches the books table by part of a name and writes the matches, lowest id first, into
 * tv_result, one line per book with name and author joined by two spaces.
 */
package com.evmetix.book.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evmetix.book.R;

/**
 * 查询图书: lists every book whose name contains the text, one line each; an empty field lists
 * all books.
 */
public class QueryBooksActivity extends AppCompatActivity {

    private EditText etName;
    private TextView tvResult;
    private BookDBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_books);
        dbHelper = new BookDBHelper(this);
        etName = findViewById(R.id.et_name);
        tvResult = findViewById(R.id.tv_result);
        findViewById(R.id.btn_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is wrapped in % signs for LIKE, so 三 becomes %三% and matches 三体, and
                // an empty field becomes %% and matches every stored name. SQLite's LIKE also
                // ignores the case of ASCII letters.
                Cursor cursor = dbHelper.getReadableDatabase().query("books",
                        new String[]{"name", "author"}, "name like ?",
                        new String[]{"%" + etName.getText().toString() + "%"}, null, null, "id");
                StringBuilder result = new StringBuilder();
                while (cursor.moveToNext()) {
                    result.append(cursor.getString(0)).append("  ").append(cursor.getString(1)).append("\n");
                }
                // The cursor is closed once it has been read. An empty result sets tv_result to
                // empty text, which replaces the previous list.
                cursor.close();
                tvResult.setText(result);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbHelper.close();
    }
}
