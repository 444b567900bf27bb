package com.velvovio.wei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.velvovio.wei.activity.UpPicActivity;
import com.velvovio.wei.utils.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpPicTest {

    /** Plays the gallery: answers the DATA column with the picture's path. */
    public static class Gallery extends ContentProvider {
        /**
         * Robolectric creates the provider itself, so the test passes the file through this static
         * field. It must be set before the result is delivered, because query dereferences it.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The projection, selection and URI are all ignored, so every query on this authority
            // returns one row with a DATA column holding the picture's file path.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {picture.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private UpPicActivity openFor(String phone) throws Exception {
        // The uid has to be stored before setupActivity, because the activity is created inside
        // that call. A fresh phone is needed: with a known phone, sign up replies "user_exist",
        // the regex in signUp does not match, and the whole reply would be stored in place of a
        // uid.
        new SharedUtils("datap", RuntimeEnvironment.getApplication()).setString("uid", StandIn.signUp(phone), false);
        return Robolectric.setupActivity(UpPicActivity.class);
    }

    @Test
    public void pickedPictureIsShownAndUploadedWithNicknameAndGender() throws Exception {
        String phone = StandIn.newPhone();
        UpPicActivity activity = openFor(phone);
        activity.findViewById(R.id.chuantu).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // This is the request code the activity started the pick with. receiveResult hands the
        // result back for this same started intent.
        assertEquals(55, pick.requestCode);

        Gallery.picture = StandIn.picture(40, 30);
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/images/1")));
        ImageView chuantu = activity.findViewById(R.id.chuantu);
        // A drawable 40 wide matches the generated 40×30 PNG, which shows the picked file is the
        // one displayed.
        assertEquals(40, chuantu.getDrawable().getIntrinsicWidth());

        ((EditText) activity.findViewById(R.id.nick_name_xi)).setText("小明");
        ((RadioButton) activity.findViewById(R.id.nan)).setChecked(true);
        activity.findViewById(R.id.btn_wancheng).performClick();
        // The upload and the profile update reach the activity through the main looper. waitFor
        // therefore idles it in 50 ms steps, up to 200 times, until both toasts have appeared and
        // the activity is finishing.
        StandIn.waitFor(() -> activity.isFinishing() && ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast("上传成功") && ShadowToast.showedToast("完成"));

        String user = StandIn.signIn(phone, "pw");
        assertTrue(user, user.contains("\"Nickname\":\"小明\"") && user.contains("\"gender\":\"男\""));
        assertTrue(user, user.contains("\"icon\":\"icon/"));
    }

    @Test
    public void noPictureAsksForOne() throws Exception {
        UpPicActivity activity = openFor(StandIn.newPhone());
        activity.findViewById(R.id.btn_wancheng).performClick();
        // The toast is checked right after the click with no waiting, so it must be shown
        // synchronously, before any network reply.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        StandIn.waitFor(() -> ShadowToast.showedToast("完成"));
        // The activity stays open even after the later toast, so the missing picture stops the
        // screen from closing.
        assertFalse(activity.isFinishing());
    }
}
