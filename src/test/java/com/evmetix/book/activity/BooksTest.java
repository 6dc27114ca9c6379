/*
 * Drives the add, update, delete and query screens under Robolectric as a user would. Each screen
 * is a fresh activity that is created, used once and destroyed. The tests check the toast each
 * screen shows and what the query screen lists afterwards. Every test starts from an empty
 * database, and @Before adds two books, so their ids list 三体 before 活着.
 */
package com.evmetix.book.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.evmetix.book.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The four book screens, through their own activities and the database that they share.
 */
@RunWith(RobolectricTestRunner.class)
public class BooksTest {

    /**
     * Expected query output for both setup books in id order, each as name, two spaces, author,
     * newline.
     */
    private static final String BOTH = "三体  刘慈欣\n活着  余华\n";

    /**
     * Fills the screen's fields, clicks its button, leaves the screen and returns what it shows
     * in tv_result, if it has one.
     */
    private static String submit(Class<? extends Activity> screen, int button, String name, String author) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        Activity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        // Only the add and update layouts have et_author. On the other screens the lookup is null
        // and the author argument is ignored.
        EditText etAuthor = activity.findViewById(R.id.et_author);
        if (etAuthor != null) {
            etAuthor.setText(author);
        }
        activity.findViewById(button).performClick();
        // Looked up before the screen is destroyed and read after it. Only the query screen has
        // tv_result, so every other screen returns null.
        TextView result = activity.findViewById(R.id.tv_result);
        // Destroying runs the screen's onDestroy, which closes its database helper, so the next
        // screen opens the file afresh.
        controller.pause().stop().destroy();
        return result == null ? null : result.getText().toString();
    }

    private static String query(String name) {
        return submit(QueryBooksActivity.class, R.id.btn_query, name, null);
    }

    @Before
    public void addTwoBooks() {
        submit(AddbooksActivity.class, R.id.btn_add, "三体", "刘慈欣");
        submit(AddbooksActivity.class, R.id.btn_add, "活着", "余华");
    }

    @Test
    public void addStoresBooksButNotOneWithoutAName() {
        // The latest toast is still the one from the second add in addTwoBooks.
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(BOTH, query(""));
        // An empty name is refused before any insert, so the list must stay the same.
        submit(AddbooksActivity.class, R.id.btn_add, "", "无名");
        assertEquals("书名不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(BOTH, query(""));
    }

    @Test
    public void queryListsTheBooksWhoseNameContainsTheText() {
        assertEquals(BOTH, query(""));
        assertEquals("三体  刘慈欣\n", query("三"));
    }

    @Test
    public void updateChangesTheAuthorOfAStoredBookOnly() {
        submit(UpdateBooksActivity.class, R.id.btn_update, "三体", "Liu Cixin");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("三体  Liu Cixin\n活着  余华\n", query(""));
        // A name with no stored row must change nothing.
        submit(UpdateBooksActivity.class, R.id.btn_update, "红楼梦", "曹雪芹");
        assertEquals("没有这本书", ShadowToast.getTextOfLatestToast());
        assertEquals("三体  Liu Cixin\n活着  余华\n", query(""));
    }

    @Test
    public void deleteRemovesAStoredBookOnly() {
        submit(DeleteBooksActivity.class, R.id.btn_delete, "活着", null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("三体  刘慈欣\n", query(""));
        submit(DeleteBooksActivity.class, R.id.btn_delete, "红楼梦", null);
        assertEquals("没有这本书", ShadowToast.getTextOfLatestToast());
        assertEquals("三体  刘慈欣\n", query(""));
    }
}
