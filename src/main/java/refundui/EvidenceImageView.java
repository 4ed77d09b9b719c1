package refundui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picked picture in the refund form, shown cropped to its square cell.
 */
public class EvidenceImageView extends AppCompatImageView {
    public String imgPath;

    public EvidenceImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Shows the picture at path, decoded at no more than about 256 pixels a side. */
    public void setImgPath(String path) {
        imgPath = path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 256);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        setImageBitmap(bitmap);
    }
}
