/*
 * A Runnable that downloads one image URL and decodes it to a Bitmap. For PNG or JP* extensions,
 * it writes the image to the app's files directory as fileName plus extension, and saved records
 * success. It writes the parsed URL into owner.url and asks owner for the extension and the
 * context.
 */
package com.drateto.securities.tpparser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class ImageSaveTask implements Runnable
{
    /**
     * Stays false until the file has been written and closed, and remains false after any caught
     * error or unsupported type.
     */
    public boolean saved;
    private String url;
    private String fileName;
    final BannerUpdater owner;

    public ImageSaveTask(BannerUpdater owner, String url, String fileName)
    {
        this.owner = owner;
        this.saved = false;

        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void run()
    {
        try
        {
            this.owner.url = new URL(this.url);
            
            // getInputStream performs network I/O, which Android refuses on the main thread, so
            // run belongs on a worker thread.
            InputStream input = this.owner.url.openConnection().getInputStream();
            Bitmap bitmap;
            try
            {
                // decodeStream returns null when the data is not a decodable image. The stream is
                // closed either way.
                bitmap = BitmapFactory.decodeStream(input);
            }
            finally
            {
                input.close();
            }
            
            String extension = this.owner.getFileExtension(this.url);
            
            // The extension is compared upper-cased: "png" selects PNG, and anything starting with
            // "jp", such as "jpg" or "jpeg", selects JPEG. If getFileExtension returns "gif",
            // nothing is saved.
            if ((bitmap != null) && (!TextUtils.isEmpty(extension)) && (((extension.toUpperCase().equals("PNG")) || (extension.toUpperCase().startsWith("JP")))))
            {
                // An existing file with the same name is overwritten.
                File file = new File(this.owner.context.getFilesDir().getPath() + File.separator + this.fileName + "." + extension);
                FileOutputStream stream = new FileOutputStream(file);
                try
                {
                    // Quality 90 affects JPEG only; PNG is lossless and ignores it.
                    if (extension.toUpperCase().equals("PNG"))
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
                    else
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    
                    stream.flush();
                }
                finally
                {
                    stream.close();
                }
                this.saved = true;
            }
        }
        catch (MalformedURLException e)
        {
            // Errors are only printed, and callers learn of failure through saved. Runtime
            // exceptions are not caught here.
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
