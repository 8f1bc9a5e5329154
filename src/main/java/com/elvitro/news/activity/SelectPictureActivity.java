/*
 * Lets the user pan and pinch-zoom a picture under a fixed crop frame, then saves the framed area
 * as a JPEG and returns its path. onCreate waits for the first layout so the image view's top
 * offset is known; loadPicture then decodes a downsampled bitmap and adds a ClipView overlay. Once
 * the overlay reports its frame, the image is scaled and centred on it. onTouch edits imageMatrix
 * from drag and two-finger gestures. On confirm, captureClipBitmap cuts the frame out of the
 * window's drawing cache, saveBitmap writes it to external storage, and the path is returned under
 * "clip_img".
 */
package com.elvitro.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvitro.news.BaseActivity;
import com.elvitro.news.R;
import com.elvitro.news.view.ClipView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SelectPictureActivity  extends BaseActivity
        implements View.OnClickListener, View.OnTouchListener {

    private ImageView sourceImage;
    private String picturePath;
    private Bitmap sourceBitmap;
    private View sureButton;
    private View cancelButton;
    private ClipView clipView;
    /**
     * Live transform of the picture; savedMatrix holds a copy taken at gesture start, so each move
     * applies the total offset or scale since the start rather than an increment.
     */
    private Matrix imageMatrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * 0 means no gesture; DRAG and ZOOM are set by the first and second finger going down.
     */
    private int touchMode = 0;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Finger spacing when the zoom began; it is the divisor for the zoom scale.
     */
    private float oldDist = 1f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.clip_pic);
        sourceImage = (ImageView) findViewById(R.id.src_pic);
        sourceImage.setOnTouchListener(this);

        picturePath = getIntent().getExtras().getString("picturePath");
        Log.i("AAA", "AAA--img_path:" + picturePath);

        sourceImage.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the setup runs once, on the first layout pass, and not
                        // on later layouts.
                        sourceImage.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        if (null != picturePath
                                && !picturePath.trim().equals("")) {
                            // The image view's top edge is passed on as the height above the clip
                            // area.
                            int statusHeight = sourceImage.getTop();
                            loadPicture(statusHeight, picturePath);
                        }
                    }
                });

        sureButton = findViewById(R.id.clip_sure);
        cancelButton = findViewById(R.id.clip_cancel);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void loadPicture(final int statusHeight, String filePath) {
        sourceBitmap = decodeBitmap(SelectPictureActivity.this, filePath);
        // A file that cannot be decoded closes the screen with no result set.
        if (sourceBitmap == null) {
            finish();
            return;
        }

        clipView = new ClipView(this);
        clipView.setCustomTopBarHeight(statusHeight);
        clipView.addClipReadyListener(new ClipView.ClipReadyListener() {
            @Override
            public void onClipReady() {
                // Removed so the initial fit runs only once.
                clipView.removeClipReadyListener();
                // 重置缩放比例和位置
                int clipHeight = clipView.getClipHeight();
                int clipWidth = clipView.getClipWidth();
                int clipCenterX = clipView.getClipLeftMargin() + clipWidth / 2;
                int clipCenterY = clipView.getClipTopMargin() + clipHeight / 2;

                int imageWidth = sourceBitmap.getWidth();
                int imageHeight = sourceBitmap.getHeight();
                // Fits the shorter side to the frame. For a 300x300 frame, a 1200x800 image is
                // landscape, so the scale is 300/800 = 0.375, giving 450x300. An 800x1200 image
                // also gets 300/800, giving 300x450.
                float initScale = clipWidth * 1.0F / imageWidth;
                if (imageWidth > imageHeight)
                    initScale = clipHeight * 1.0F / imageHeight;

                float imageScaledWidth = imageWidth * initScale;
                float imageScaledHeight = imageHeight * initScale;

                float imageCenterX = imageScaledWidth / 2;
                float imageCenterY = imageScaledHeight / 2;
                float topBarHeight = clipView.getCustomTopBarHeight();

                // The image sits below the top bar, so its centre is shifted down by that height
                // before the offset to the frame centre is computed.
                imageCenterY += topBarHeight;

                sourceImage.setScaleType(ImageView.ScaleType.MATRIX);
                imageMatrix.postScale(initScale, initScale);
                // Scale comes before translate, so the offset is in screen pixels and is not
                // itself scaled.
                imageMatrix.postTranslate(clipCenterX - imageCenterX,
                        clipCenterY - imageCenterY);
                sourceImage.setImageMatrix(imageMatrix);

                sourceImage.setImageBitmap(sourceBitmap);
            }
        });
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addContentView(clipView, params2);
    }

    /**
     * Two-pass decode. The bounds-only pass reads the dimensions without allocating pixels, and
     * the second pass uses a sample size that keeps the result within about 4194304 (4 * 1024 *
     * 1024) pixels. null is returned when decoding fails or throws.
     */
    public static Bitmap decodeBitmap(Context context, String filePath) {
        Options decodeOptions = new Options();
        decodeOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, decodeOptions);

        decodeOptions.inSampleSize = calculateSampleSize(decodeOptions, -1,
                4 * 1024 * 1024);
        decodeOptions.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, decodeOptions);
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Rounds up to a power of two up to 8, otherwise to the next multiple of 8: 3 becomes 4, 5
     * becomes 8, and 10 becomes (10 + 7) / 8 * 8 = 16.
     */
    public static int calculateSampleSize(Options options,
                                          int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;

        }

        return roundedSize;
    }

    private static int computeInitialSampleSize(Options options,
                                                int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;

        double h = options.outHeight;

        // Smallest factor that keeps w*h/size² within the pixel budget. For a 4000x3000 image,
        // 12000000 / 4194304 ≈ 2.86, its square root is ≈ 1.69, and ceil gives 2.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
                .sqrt(w * h / maxNumOfPixels));

        // -1 turns off the side limit and leaves 128 as the cap; decodeBitmap passes -1 here.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
                .floor(w / minSideLength), Math.floor(h / minSideLength));

        // When the two bounds conflict, the pixel budget wins.
        if (upperBound < lowerBound) {

            return lowerBound;
        }
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // ACTION_MASK strips the pointer-index bits, so events from a second finger match the
        // POINTER cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Fingers closer than 10 px are ignored, so a near-zero spacing never becomes the
                // scale divisor.
                if (oldDist > 10f) {
                    savedMatrix.set(imageMatrix);
                    midPoint(midPoint, event);
                    touchMode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture; later moves do nothing until a fresh touch
            // begins.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    imageMatrix.set(savedMatrix);
                    imageMatrix.postTranslate(event.getX() - startPoint.x,
                            event.getY() - startPoint.y);
                } else if (touchMode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        imageMatrix.set(savedMatrix);
                        // Scale is relative to the start: fingers 100 px apart that move to 150 px
                        // give 1.5, applied around the starting midpoint.
                        float scale = newDist / oldDist;
                        imageMatrix.postScale(scale, scale, midPoint.x,
                                midPoint.y);
                    }
                }
                break;
        }
        view.setImageMatrix(imageMatrix);
        // Consuming the event keeps later MOVE and UP events coming to this view.
        return true;
    }

    private float spacing(MotionEvent event) {
        // Reads pointers 0 and 1, so it is only called once a second finger is down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clip_cancel:
                finish();
                break;
            case R.id.clip_sure:
                Bitmap bitmap = captureClipBitmap();
                String path = saveBitmap(bitmap);
                // saveBitmap returns null when writing fails, and the caller then reports
                // RESULT_CANCELED.
                if (path == null) {
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                }

                Intent _intent = new Intent();
                Bundle _bundle = new Bundle();
                _bundle.putString("clip_img", path);
                _intent.putExtras(_bundle);
                setResult(RESULT_OK, _intent);
                finish();

                break;
        }
    }

    public String saveBitmap(Bitmap b) {
        String path = "";

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory() + File.separator
                    + "Founder" + File.separator;
        }

        File folder = new File(path);
        Log.i("AAA", "AAA--0--absoluteFolder:" + path);

        if (!folder.exists()) {
            folder.mkdirs();
        }

        // The file name is fixed, so each save overwrites the previous picture.
        String jpegName = path + "touxiang" + ".jpg";
        File newFile = new File(jpegName);
        try {
            FileOutputStream fout = new FileOutputStream(newFile);
            BufferedOutputStream bos = new BufferedOutputStream(fout);
            b.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return newFile.getAbsolutePath();
    }

    private Bitmap captureClipBitmap() {
        View view = getWindow().getDecorView();
        // The drawing cache covers the whole window including the status bar, so the frame's top
        // margin is offset by the status bar height to map it into the cache.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // 获取状态栏高度
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        Bitmap clipBitmap = Bitmap.createBitmap(view.getDrawingCache(),
                clipView.getClipLeftMargin(), statusBarHeight
                        + clipView.getClipTopMargin(), clipView.getClipWidth(),
                clipView.getClipHeight());
        view.destroyDrawingCache();
        return clipBitmap;

    }
}
