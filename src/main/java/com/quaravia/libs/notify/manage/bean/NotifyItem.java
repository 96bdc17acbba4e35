/*
 * Carries one stored notification between a database cursor and ContentValues. The cursor
 * constructor reads columns by position, and toContentValues writes them by column name. The eight
 * text fields pass through DeflateCodec on the way in and out. equals and hashCode use the group
 * key, notification id and tag, while ordering puts the newest timestamp first. The drawables and
 * content intent are never read from or written to a row.
 */
package com.quaravia.libs.notify.manage.bean;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.quaravia.libs.notify.manage.util.DeflateCodec;

import java.util.Arrays;

/**
 * Notification record as stored in the database.
 */
@SuppressWarnings("rawtypes")
public final class NotifyItem implements Comparable {

    /**
     * Filled only by the cursor constructor; toContentValues leaves it out of the map.
     */
    public long rowId;
    public long notificationId;
    public String groupKey;
    public String pkg;
    public long userId;
    public String title;
    public String tag;
    public String text;
    public String textLines;
    public String bigTitle;
    public String bigText;
    public String subText;
    public String summary;
    public String infoText;

    public int style;
    public long timeStamp;

    public Drawable largeIcon;
    public Drawable smallIcon;
    public Drawable bannerImage;

    public PendingIntent contentIntent;

    public NotifyItem(){

    }

    /**
     * Expects columns in the same order toContentValues writes them, with rowId prepended, so the
     * timestamp sits at index 15. A null or closed cursor leaves every field at its default.
     */
    public NotifyItem(Cursor cursor){
        if(cursor != null && !cursor.isClosed()){
            int index = 0;
            this.rowId = cursor.getLong(index++);
            this.notificationId = cursor.getLong(index++);
            this.userId = cursor.getLong(index++);
            this.groupKey = cursor.getString(index++);
            this.tag = cursor.getString(index++);
            this.pkg = cursor.getString(index++);
            this.title = decryptField(cursor.getString(index++));
            this.text = decryptField(cursor.getString(index++));
            this.subText = decryptField(cursor.getString(index++));
            this.infoText = decryptField(cursor.getString(index++));
            this.textLines = decryptField(cursor.getString(index++));
            this.bigTitle = decryptField(cursor.getString(index++));
            this.bigText = decryptField(cursor.getString(index++));
            this.summary = decryptField(cursor.getString(index++));
            this.style = cursor.getInt(index++);
            // Last column, so the index is not advanced.
            this.timeStamp = cursor.getLong(index);
        }
    }

    /**
     * encryptField
     *
     * @param text String
     * @return String, or null if text is empty
     */
    private static String encryptField(final String text) {
        // Empty and null both store as null, so a blank title is never passed to DeflateCodec.
        return TextUtils.isEmpty(text) ? null : DeflateCodec.deflate(text);
    }

    /**
     * decryptField
     *
     * @param text String
     * @return String, or null if text is empty
     */
    private static String decryptField(final String text) {
        // Empty or null column values skip DeflateCodec, so a field never comes back as the empty
        // string after a round trip.
        return TextUtils.isEmpty(text) ? null : DeflateCodec.inflate(text);
    }


    /**
     * change to ContentValues
     * @return the row values, with text fields encoded
     */
    public ContentValues toContentValues() {
        // Style and timeStamp go in unencoded alongside the ids, and "n_summery" is the column
        // that holds summary.
        ContentValues map = new ContentValues();
        map.put("n_id", notificationId);
        map.put("n_user_id", userId);
        map.put("n_group_key", groupKey);
        map.put("n_tag", tag);
        map.put("n_pkg", pkg);
        map.put("n_title", encryptField(title));
        map.put("n_text", encryptField(text));
        map.put("n_sub_text", encryptField(subText));
        map.put("n_info_text", encryptField(infoText));
        map.put("n_text_lines", encryptField(textLines));
        map.put("n_b_title", encryptField(bigTitle));
        map.put("n_b_text", encryptField(bigText));
        map.put("n_summery", encryptField(summary));
        map.put("n_style", style);
        map.put("t_stamp", timeStamp);

        return map;
    }

    @Override
    public int compareTo(final Object another) {
        // Reversed operands give descending time, so stamps 100 and 200 sort as 200, 100.
        return Long.compare(((NotifyItem) another).timeStamp, timeStamp);
    }

    @Override
    public boolean equals(final Object other) {
        boolean result;
        if (other instanceof NotifyItem) {
            NotifyItem obj = (NotifyItem) other;
            // TextUtils.equals lets two null group keys or tags match; rowId and the text fields
            // play no part.
            result = TextUtils.equals(obj.groupKey, groupKey)
                    && obj.notificationId == notificationId
                    && TextUtils.equals(obj.tag, tag);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal items get equal hashes.
        return Arrays.hashCode(new Object[]{groupKey, notificationId, tag});
    }

    @Override
    public String toString() {
        // Reports in-memory values, so text fields appear decoded.
        return "NotificationInfoBean{" +
                "_id=" + rowId +
                ", mNotificationId=" + notificationId +
                ", mUserID=" + userId +
                ", mGroupKey='" + groupKey + '\'' +
                ", mTag='" + tag + '\'' +
                ", mPackage='" + pkg + '\'' +
                ", mTitle='" + title + '\'' +
                ", mText='" + text + '\'' +
                ", mSubText='" + subText + '\'' +
                ", mInfoText='" + infoText + '\'' +
                ", mTextLines='" + textLines + '\'' +
                ", mBigTitle='" + bigTitle + '\'' +
                ", mBigText='" + bigText + '\'' +
                ", mSummery='" + summary + '\'' +
                ", mTimeStamp=" + timeStamp +
                ", mLargeIcon=" + largeIcon +
                ", mSmallIcon=" + smallIcon +
                ", mBannerImage=" + bannerImage +
                ", mNotificationStyle=" + style +
                ", mContentIntent=" + contentIntent +
                '}';
    }
}
