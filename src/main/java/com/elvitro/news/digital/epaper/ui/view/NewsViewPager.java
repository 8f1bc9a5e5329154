package com.elvitro.news.digital.epaper.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NewsViewPager extends ViewPager {

    PointF downPoint = new PointF();
    PointF lastPoint = new PointF();
    private MapAreaView mapArea ;
    public NewsViewPager(Context context) {
        super(context);
    }

    public NewsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        lastPoint.x = event.getX();
        lastPoint.y = event.getY();
        boolean result =false;
        if (event.getAction()==MotionEvent.ACTION_DOWN) {
            downPoint.x = event.getX();
            downPoint.y = event.getY();
        }
        if (event.getAction()==MotionEvent.ACTION_MOVE){

        }
        if (event.getAction()==MotionEvent.ACTION_UP
                && Math.abs(downPoint.x - lastPoint.x) < 10
                && Math.abs(downPoint.y - lastPoint.y) < 10 ) {
           forwardTouchToMap(event);

        }else {
            result =super.onTouchEvent(event);
        }

        return result;
    }
    public void forwardTouchToMap(MotionEvent e)
    {
        mapArea.onTouchEvent(e);
    }
    public void setImageView(MapAreaView imageView) {
        if(mapArea != null){
            mapArea.selectedIds.clear();
            mapArea.invalidate();
        }

        this.mapArea = imageView;

    }
}
