package com.elvitro.news.digital.epaper.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.elvitro.news.digital.epaper.bean.EPaperLayoutResponse;
import com.elvitro.news.digital.epaper.bean.EPaperPerResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A view that displays a series of defined areas and maps touch events in
 * those defined areas back into application callbacks.
 *
 */
public class MapAreaView extends ImageView {
    private Map<String, HotArea> areas;

    private int viewWidth;
    private int viewHeight;
    private int scaledWidth;
    private int scaledHeight;
    private int offsetX;
    private int offsetY;

    private Rect pagerBounds;

    // the 0-1 relative position of the current mapping point.
    private float fractionX;
    private float fractionY;

    // The location in pixels within the drawable view.
    private float pixelX;
    private float pixelY;

    private float scaleFactor = 1.0f;

    private Context context;

    public ViewPager viewPager;
    public float scale;

    public MapAreaView(Context context){
        super(context);
        this.context  = context;
        initialize();
    }
    public MapAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context  = context;
        initialize();
    }

    private void initialize() {
        areas = new HashMap<String, HotArea>();
        selectedIds = new HashSet<String>();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setARGB(170, 144, 144,144);
    }

    private Handler handler;

    protected Paint fillPaint = new Paint();

    protected RectF hitBounds = new RectF();

    public Set<String> selectedIds;

    public void setHandler(Handler handler){
        this.handler = handler;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (String id : selectedIds) {
            canvas.drawPath(areas.get(id).getPath(), fillPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Sends the id of the touched area to the handler.
        if (handler!=null) {
            findTouchedArea(event);
            if(!selectedIds.isEmpty()) {
                for (String areaId : selectedIds) {
                    HotArea headArea = areas.get(areaId);
                    invalidate();
                    Log.e("onTouchEvent : ", headArea.getAreaId());
                    handler.obtainMessage(2000, headArea.getAreaId()).sendToTarget();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Determine which of the registered areas this touch point intersects, using
     * the bounding rectangle of each area's path.
     */
    private void findTouchedArea(MotionEvent event) {
        selectedIds.clear();
        for (String areaId : areas.keySet()) {
            hitBounds.setEmpty();
            HotArea area = areas.get(areaId);
            area.getPath().computeBounds(hitBounds, true);
            if (hitBounds.contains(event.getX(), event.getY())) {
                selectedIds.add(areaId);
                break;
            }
        }
    }

    public void setLayout(EPaperLayoutResponse.EpaperLayout layout) {
        if (layout != null) {
            areas.clear();
            selectedIds.clear();
            List<EPaperLayoutResponse.HotLayout> mapping = layout.mapping;
            List<EPaperPerResponse> list = layout.list;
            if (mapping != null) {
                EPaperPerResponse res = null;
                EPaperLayoutResponse.HotLayout hotLayout = null;
                for (int i = 0; i < mapping.size(); i++) {
                    res = list != null && list.size() > i ? list.get(i) : null;
                    if (mapping != null && mapping.size() > 0) hotLayout = mapping.get(i);
                    HotArea area = new HotArea("" + hotLayout.articleID, hotLayout.mapping, res);
                    areas.put("" + hotLayout.articleID, area);
                }
            }
        }
    }

    class HotArea {

        private String areaId;
        private Path path;
        private EPaperPerResponse response;

        public HotArea(String areaId, List<String> positions, EPaperPerResponse response) {
            this.areaId = areaId;
            this.response = response;
            path = new Path();
            int len = positions.size();
            for (int i = 0; i<len; i++) {
                String[] positionLocation = positions.get(i).split(",");
                fractionX = new Float(positionLocation[0].substring(0, positionLocation[0].indexOf("%")))/100;
                fractionY = new Float(positionLocation[1].substring(0, positionLocation[1].indexOf("%")))/100;
                updateBounds();
                if (i==0)
                    path.moveTo(pixelX, pixelY);
                else
                    path.lineTo(pixelX, pixelY);
            }
            path.close();
        }
        public String getAreaId() {
            return areaId;
        }
        public Path getPath() {
            return path;
        }

    }
    private float dpToPx(Context c, float dp) {
        final float scale = c.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void updateBounds() {
        viewHeight = viewPager.getMeasuredHeight();
        viewWidth = viewPager.getMeasuredWidth();
        if(scale < 1){
            scaledWidth = (int) (scaleFactor * viewHeight * scale);
            if(viewWidth - scaledWidth > 0){
                offsetX = (viewWidth - scaledWidth)/2;
                pixelX = offsetX + (scaledWidth * fractionX);
                //add 5dp margin
                pixelX = pixelX + dpToPx(context, 5);
            }else{
                pixelX = fractionX * scaledWidth - pagerBounds.right;
                pixelX = pixelX + dpToPx(context, 5);
            }
            pixelY = scaleFactor * viewHeight * fractionY - pagerBounds.bottom;
        }else{
            scaledHeight = (int)(viewWidth / scale * scaleFactor);
            if(viewHeight > scaledHeight){
                offsetY = (viewHeight - scaledHeight) / 2;
                pixelY = offsetY + scaledHeight * fractionY;
            }else{
                pixelY = scaledHeight * fractionY - pagerBounds.bottom;
            }
            pixelX = scaleFactor * viewWidth * fractionX - pagerBounds.right;
        }
    }

    public Rect computePagerBounds(ViewPager p) {
        int right = p.getWidth() - p.getRight();
        int left = -p.getLeft();
        int bottom = p.getHeight() - p.getBottom();
        int top = -p.getTop();
        if(right > left) {
            right = left = (right + left)/2;
        }
        if(bottom > top) {
            bottom = top = (bottom + top)/2;
        }
        Rect padding = new Rect(right, bottom, left, top);
        pagerBounds = padding;
        return padding;
    }
}
