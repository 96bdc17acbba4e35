/*
 * Saves bitmaps as full-quality PNG files and loads them back. saveBitmap creates the directory,
 * replaces any old file, rejects empty output and can set a modification time. loadFromFile
 * decodes in a compact pixel format, and both methods close their streams through closeQuietly.
 */
package com.duapps.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapFiles {

   /**
    * Returns null when the file cannot be opened or decoded. RGB_565 takes two bytes per pixel and
    * has no alpha channel.
    */
   static Bitmap loadFromFile(String path) {

         BitmapFactory.Options opts = new BitmapFactory.Options();
         opts.inPreferredConfig = Bitmap.Config.RGB_565;
         opts.inPurgeable = true;
         opts.inInputShareable = true;
         FileInputStream fis = null;
         try {
            fis = new FileInputStream(path);
            return BitmapFactory.decodeStream(fis,null,opts);
         } catch (FileNotFoundException e) {
            return null;
         } finally {
             closeQuietly(fis);
         }
   }

   private static void closeQuietly(Closeable input) {
       if (input == null) {
           return;
       }
       try {
           input.close();
       } catch (IOException e) {
       }
   }

   public static boolean isExternalStorageMounted() {
       return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
   }
   
   /**
    * path must already end with a separator, because it is joined to fileName by plain
    * concatenation. Returns false for unmounted storage, a null bitmap, failed or empty output, or
    * an IOException.
    */
   public static boolean saveBitmap(String path, String fileName, Bitmap bm,long lastModityTime) {
       if (!isExternalStorageMounted()) {
           return false;
       }

       if (isExternalStorageMounted()) {
           File dir = new File(path);
           if (!dir.exists() || !dir.isDirectory()) {
               dir.mkdirs();
           }
       }
       path += fileName;
       File file = new File(path);
       if (bm == null) {
           return false;
       }
       if (file.exists()) {
           file.delete();
       }
       FileOutputStream out = null;
       FileInputStream in =null;
       try {
    	  
           file.createNewFile();
           out = new FileOutputStream(file);
           boolean compressed = bm.compress(Bitmap.CompressFormat.PNG, 100, out);
           out.flush();
           out.close();          
           in = new FileInputStream(file);
           // On a newly written file that was opened again, available() gives its length, so 0
           // means nothing was written.
           int length = in.available();
           // a failed compression or an empty file means the write failed; drop it
           if(!compressed || length == 0){
        	   file.delete();
        	   return false;
           }
           // HttpURLConnection.getLastModified returns 0 when the header is absent, so such files
           // keep the time they were written.
           if(lastModityTime > 0){
        	   file.setLastModified(lastModityTime);
           }
       } catch (IOException e) {
   
           return false;
       } finally {
           closeQuietly(out);
           closeQuietly(in);
       }
       return true;
   }
}
