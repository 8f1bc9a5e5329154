/*
 * A GridView that lets the user reorder items by long-pressing one and dragging a translucent
 * snapshot of it. dispatchTouchEvent records each press, copies the pressed item into a bitmap and
 * schedules longPressRunnable; moving off the item cancels that timer. When the timer fires, the
 * grid enters edit mode, hides the real item and adds a floating ImageView through WindowManager.
 * onTouchEvent then moves the snapshot, swapItemPosition reports every change of position to the
 * PositionChangeListener, and autoScrollRunnable scrolls the grid near its top or bottom quarter.
 * A release without a drag either fires ItemClickListener or leaves edit mode, so setAdapters must
 * be called before touches arrive.
 */
package com.elvitro.news.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvitro.news.R;
import com.elvitro.news.home.ui.adapter.ColumnGridAdapter;
import com.elvitro.news.home.ui.adapter.CustomUnderColumnAdapter;

import java.lang.reflect.Field;

public class DragGridView extends GridView {
	private String tag = "DragGridView";
	/**
	 * Set from the moment the long press fires until release or cancel; the UP branch of
	 * dispatchTouchEvent skips all tap handling while it is true.
	 */
	private boolean dragging = false; // 是否在拖动
	/**
	 * Written as a side effect of isPointInDeleteArea rather than by the touch code itself.
	 */
	private boolean overDeleteArea = false;// 手指是否移动到了删除区域
	private boolean inItemArea = false;// 是否移动到某个item上，只是在移动而并没有长按

	private Vibrator vibrator;
	private WindowManager windowManager;
	private WindowManager.LayoutParams dragLayoutParams;
	/**
	 * Static, so all instances share it. It holds the adapter position of the pressed item and
	 * follows the item as swapItemPosition moves it.
	 */
	public static int dragPosition;
	private int downX;
	private int downY;
	/**
	 * Delay before longPressRunnable runs; setDragResponseMS replaces it.
	 */
	private long dragResponseMs = 1000; // 长按开始拖拽的响应时间
	private boolean longPressed = false; // 移动的时候用于判断是否长按了
	/**
	 * Distance from the touch point to the item's top-left corner, so the snapshot keeps the grip
	 * point the finger pressed.
	 */
	private int offsetX;
	private int offsetY;
	/**
	 * Difference between screen and view coordinates at the press, used to turn view coordinates
	 * into window positions for the overlay.
	 */
	private int rawOffsetX;
	private int rawOffsetY;
	private int statusBarHeight;
	private int lastX;
	private int lastY;
	private int moveX;
	private int moveY;
	/**
	 * Quarter lines of the grid height that trigger auto-scroll; a height of 800 gives 200 and
	 * 600.
	 */
	private int topScrollBound;
	private int bottomScrollBound;
	/**
	 * Static and read on UP: while true, a tap on an item does not fire the click callback.
	 */
	public static boolean dragStatus = false;// 是否进入到了拖拽状态
	private View dragItemView = null;
	private Bitmap dragBitmap;
	private ImageView dragImageView;
	private PositionChangeListener changeListener;
	private ItemClickListener itemClickListener;
	/**
	 * Height cap from index 0 of the dragGridView styleable; 0 disables the cap in onMeasure.
	 */
	private final int  maxHeight; 
	private ColumnGridAdapter gridAdapter;
	private CustomUnderColumnAdapter listAdapter;
	private Activity activity;
	// 删除区域显示控件
	private ImageView itemImage;
	private TextView itemText;

	/**
	 * Created on the thread that builds the view, and runs both the long-press and auto-scroll
	 * runnables there.
	 */
	private Handler handler = new Handler();

	public DragGridView(Context context) {
		this(context, null);
		// The cast requires the context to be an Activity, as getStatusBarHeight also does.
		this.activity = (Activity) context;
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.activity = (Activity) context;
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray ta = getContext().obtainStyledAttributes(attrs,
					R.styleable.dragGridView);
			// A missing attribute defaults to Integer.MAX_VALUE, which never caps the offered
			// height.
			maxHeight = ta.getDimensionPixelSize(0, Integer.MAX_VALUE);
			ta.recycle();
		} else {
			maxHeight = 0;
		}		
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);			
		statusBarHeight = getStatusBarHeight(context);
		this.activity = (Activity) context;
	}
	
	public void setContext(Context context){
		this.activity = (Activity) context;
	}
	public void setAdapters(ColumnGridAdapter gridAdapter, CustomUnderColumnAdapter listAdapter){
		this.gridAdapter = gridAdapter;
		this.listAdapter = listAdapter;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {	
		int hs = MeasureSpec.getSize(heightMeasureSpec);
		Log.e("AAA", "AAAAA--maxHeight:"+maxHeight);
		// Shrinks only when the cap is below the offered size and keeps the original mode: an
		// offer of 1200 AT_MOST with a cap of 600 becomes 600 AT_MOST.
		if(maxHeight > 0 && maxHeight < hs) {
			int mode = MeasureSpec.getMode(heightMeasureSpec);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, mode);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	public void setOnChangeListener(PositionChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	public void setDragResponseMS(long dragResponseMS) {
		this.dragResponseMs = dragResponseMS;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	
		// Every branch still passes the event to super, so the grid's own scrolling and
		// onTouchEvent see it; this method only updates state and timers.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// The timer starts on every press. It is cancelled on an empty press, on moving off
			// the item, over the delete region, and on UP or CANCEL.
			handler.postDelayed(longPressRunnable, dragResponseMs);

			// 记录按下位置
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			lastX = downX;
			lastY = downY;
			Log.i(tag, "mDownX===" + downX + "mDownY===" + downY);
			dragPosition = pointToPosition(downX, downY);// 获取拖动的视图项在适配器中的位置
			Log.i(tag, "mDragPosition===" + dragPosition);
			// The press landed between items, so no drag can start.
			if (dragPosition == GridView.INVALID_POSITION) {
				handler.removeCallbacks(longPressRunnable);
				return super.dispatchTouchEvent(ev);
			}

			// The child index is the adapter position minus the first visible position, because
			// GridView only holds children for visible rows.
			dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
			// 记录按下位置与拖动view边界的差值
			offsetY = downY - dragItemView.getTop();// 指针点中的子项View距离其顶部的距离
			offsetX = downX - dragItemView.getLeft();
			// 拖动的初始位置
			rawOffsetY = (int) (ev.getRawY() - downY);// ev.getRawY()手指在屏幕的落点位置，与控件本身大小无关
			rawOffsetX = (int) (ev.getRawX() - downX);

			// Recomputed on each press, so a resized grid gets fresh bounds.
			topScrollBound = getHeight() / 4;
			bottomScrollBound = getHeight() * 3 / 4;

			// 获取项视图的可视化缓存
			dragItemView.setDrawingCacheEnabled(true);
			// The cache is copied because destroyDrawingCache on the next line releases it; the
			// copy later feeds createDragView.
			dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache()); // 返回可视化缓存
																			// 位图
			dragItemView.destroyDrawingCache();// 让view调用dettach,并destroy它的drawing
												// cache

			break;
		case MotionEvent.ACTION_MOVE:
			int tempMoveX = (int) ev.getX();
			int tempMoveY = (int) ev.getY();
			lastX = tempMoveX;
			lastY = tempMoveY;
			Log.i(tag, "tempMoveX===" + lastX + "tempMoveY===" + lastY);
			// Leaving the pressed item cancels the pending long press, so a drag only starts if
			// the finger stays on the item.
			if(!isPointInItem(dragItemView, tempMoveX, tempMoveY)){
				handler.removeCallbacks(longPressRunnable);

			}
			if (isPointInDeleteArea(dragItemView, tempMoveX, tempMoveY)) {
	
				handler.removeCallbacks(longPressRunnable);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			handler.removeCallbacks(longPressRunnable);
			handler.removeCallbacks(autoScrollRunnable);
			// Restores the hidden item and removes the overlay before the flags are reset.
			finishDrag();
			longPressed = false;
			dragging = false;
			break;
		case MotionEvent.ACTION_UP:
			handler.removeCallbacks(longPressRunnable);
			handler.removeCallbacks(autoScrollRunnable);
			// Compared with downY below to tell a tap from a short vertical swipe.
			int upY = (int)ev.getY();
			// A tap with no drag, judged at the last move position rather than at the UP point.
			if(!dragging && isPointInItem(dragItemView, lastX, lastY)){
				// 如果是长按，就不会触发这个方法;只在UP的时候才会被调用
				Log.i(tag, "不是长按，按在了itme上");
				if (isPointInDeleteArea(dragItemView, lastX, lastY)) {// 按住了叉上
					Log.i(tag, "按在了叉上");
					listAdapter.notifyDataSetChanged();
				} else {// 没有按在删除键上
					Log.i(tag, "没有按在了叉上");
					Log.i(tag, "status===" + dragStatus);
					if (!dragStatus) {// 没有处于拖拽状态，退出编辑状态并回调点击
						ColumnGridAdapter.isEditMode = false;
						Log.i(tag, "按在了item上，应该跳转到NewsListActivity,mDragPosition===" + dragPosition );
						//记录下每个item上滑动的距离，如果大于一定距离就不跳转

						if(Math.abs(upY-downY)<=15){
							itemClickListener.onItemClick3(dragPosition);
						}
					} else {// 是编辑状态什么也不做
						if (overDeleteArea) {// 手指移动到了删除区域，什么都不做
						} else {// 手指没有移动到删除区域，什么也不做
						}
					}
				}
			}
			// A tap that ends outside the pressed item leaves edit mode and redraws both adapters.
			if(!dragging && !isPointInItem(dragItemView, lastX, lastY)){
				Log.i(tag, "按在了别的地方");
				// 退出编辑态，刷新界面
				ColumnGridAdapter.isEditMode = false;				
				gridAdapter.notifyDataSetChanged();
				listAdapter.notifyDataSetChanged();
			}
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 判断给定的点（x,y）坐标是在item项的视图内部
	 * 
	 * @param dragView
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @return
	 */
	private boolean isPointInItem(View dragView, int x, int y) {
		int left = 0;
		int top = 0;
		boolean flag = true;
		try {
			// 判断是否在其中一项上
			left = dragView.getLeft();
			top = dragView.getTop();
			Log.i(tag, "dragView的左间距为：" + left + ",上间距为：" + top);
			int width = dragView.getWidth();
			int height = dragView.getHeight();
			if (x >= left && x <= left + dragView.getWidth()) {// 落点在item的范围内
				if (y >= top && y <= top + dragView.getHeight()) {
					inItemArea = true;
				} else {
					flag = false;
					inItemArea = false;
				}
			} else {
				flag = false;
				inItemArea = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			inItemArea = false;
			flag = false;
		}
		return flag;
	}
	/**
	 * 判断给定的点（x,y）坐标是在叉上
	 * 
	 * @param dragView
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @return
	 */
	private boolean isPointInDeleteArea(View dragView, int x, int y) {
		boolean flag = true;
		try {
			itemImage = (ImageView) dragView
					.findViewById(R.id.custom_item_image);
			itemText = (TextView) dragView.findViewById(R.id.custom_item_text);
			int dragLeft = dragView.getLeft();// dragView布局item的左上坐标
			int dragTop = dragView.getTop();
			int dragWidth = dragView.getWidth();
			int dragHeight = dragView.getHeight();
			int textWidth = itemText.getWidth();
			int textHeight = itemText.getHeight();
			int imageWidth = itemImage.getWidth();// 叉的宽高
			int imageHeight = itemImage.getHeight();
			int imageLeft = dragLeft + (textWidth - (imageWidth+40) / 2);
			int imageTop = dragTop + (dragHeight - textHeight);
			if (x >= imageLeft) {// 手指点在了叉的范围内					
				if (y <= imageTop) {// X、Y都满足，手指在叉的范围内
					overDeleteArea = true;
				} else {
					flag = false;
					overDeleteArea = false;
				}
			} else {
				flag = false;
				overDeleteArea = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			overDeleteArea = false;
			flag = false;
		}
		return flag;
	}
	


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Events are consumed only after the long press has produced the overlay; otherwise
		// GridView handles them normally.
		if (longPressed && dragImageView != null) {
			switch (ev.getAction()) {			
			case MotionEvent.ACTION_MOVE:// 长按状态下的移动

				moveX = (int) ev.getX();
				moveY = (int) ev.getY();
				updateDragView(moveX, moveY);
				break;
			case MotionEvent.ACTION_UP:// 长按状态下的释放 
				finishDrag();
				longPressed = false;
				Log.i(tag, "不在长按了");
				dragging = false;
				//直接放手，放手时自动回到正常状态
				break;
			}
			return true;
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * 创建拖动的视图
	 * 
	 * @param bitmap
	 * @param downX
	 *            按下的点相对父控件的X坐标
	 * @param downY
	 *            按下的点相对父控件的Y坐标
	 */
	private void createDragView(Bitmap bitmap, int downX, int downY) {
		dragLayoutParams = new WindowManager.LayoutParams();
		dragLayoutParams.format = PixelFormat.TRANSLUCENT; // 图片之外其他地方透明
		dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		dragLayoutParams.x = downX - offsetX + rawOffsetX;
		dragLayoutParams.y = downY - offsetY + rawOffsetY - statusBarHeight;		
		dragLayoutParams.alpha = 0.55f; // 透明度
		dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Neither focusable nor touchable, so MOVE and UP keep reaching the grid beneath the
		// overlay.
		dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		dragImageView = new ImageView(getContext());
		dragImageView.setImageBitmap(bitmap);
		windowManager.addView(dragImageView, dragLayoutParams);
	}

	/**
	 * 从界面上面移除拖动镜像
	 */
	private void removeDragView() {
		// The null check makes repeat calls from both the CANCEL and UP paths do nothing.
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
		}
	}

	/**
	 * 拖动执行,在Move方法中执行
	 * 
	 * @param x
	 * @param y
	 */
	private void updateDragView(int x, int y) {
		dragLayoutParams.x = x - offsetX + rawOffsetX;
		dragLayoutParams.y = y - offsetY + rawOffsetY - statusBarHeight;
		windowManager.updateViewLayout(dragImageView, dragLayoutParams);
		swapItemPosition(x, y);
		handler.removeCallbacks(autoScrollRunnable);
		handler.post(autoScrollRunnable);
	}

	/**
	 * 长按的时候拖动视图
	 */
	private Runnable longPressRunnable = new Runnable() {
		@Override
		public void run() {
			longPressed = true;
			vibrator.vibrate(50);// 开始震动
			dragItemView.setVisibility(GridView.INVISIBLE);
			Log.i(tag, "长按了");
			dragging = true;
			ColumnGridAdapter.isEditMode = true;
			gridAdapter.notifyDataSetChanged();
			listAdapter.notifyDataSetChanged();
			createDragView(dragBitmap, downX, downY);
		}
	};

	/**
	 * 自动上下滚动runnable，MOVE事件中手指靠近上下边界时,handler依次调用带动屏幕滚动
	 */
	private Runnable autoScrollRunnable = new Runnable() {
		@SuppressLint("NewApi")
		@Override
		public void run() {
			int speed;

			if (moveY > bottomScrollBound) {
				speed = 20;
				handler.postDelayed(autoScrollRunnable, 25);
			} else if (moveY < topScrollBound) {
				speed = -20;
				handler.postDelayed(autoScrollRunnable, 25);
			} else {
				speed = 0;
				handler.removeCallbacks(autoScrollRunnable);
			}

			swapItemPosition(moveX, moveY);
			smoothScrollBy(speed, 10);
		}
	};

	/**
	 * 得到状态栏高度
	 * 
	 * @param context
	 * @return
	 */
	private static int getStatusBarHeight(Context context) {
		Rect frame = new Rect();
		((Activity) context).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame); // 获取程序显示的区域，包括标题栏，但不包括状态栏
		int statusBarHeight = frame.top;// 获取状态栏的高度
		// 如果statusBarHeight为0，那么就动态获取程序状态栏的高度
		try {
			if (statusBarHeight == 0) {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(o).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(
						x);// 得到状态条的高度。
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return statusBarHeight;
	}

	/**
	 * item顺序调整
	 */
	private void swapItemPosition(int moveX, int moveY) {
		int np = pointToPosition(moveX, moveY);// 根据给定坐标点到包含这个坐标的项对应的位置值
		if (np != dragPosition && np != INVALID_POSITION) {// 拖动项移动到非自身处
			if (changeListener != null) {
				changeListener.onPositionChanged(dragPosition, np); // 顺序调整
			}
			getChildAt(np - getFirstVisiblePosition()).setVisibility(
					INVISIBLE);// 隐藏目标位置的项
			getChildAt(dragPosition - getFirstVisiblePosition())
					.setVisibility(VISIBLE);// 显示原位置的项
			// 点击的红色高亮刷新到原位置和移动之后的位置
			if (dragPosition == ColumnGridAdapter.selectedPosition) {// 刚好拖动的就是选中项
				ColumnGridAdapter.selectedPosition = np;// 更新点击项的位置，用于颜色更新
			} else if (ColumnGridAdapter.selectedPosition > dragPosition
					&& ColumnGridAdapter.selectedPosition <= np) {// 拖动的不是选中项，选中项前移一位
				ColumnGridAdapter.selectedPosition = ColumnGridAdapter.selectedPosition - 1;
			} else if (ColumnGridAdapter.selectedPosition < dragPosition
					&& ColumnGridAdapter.selectedPosition >= np) {
				ColumnGridAdapter.selectedPosition = ColumnGridAdapter.selectedPosition + 1;
			}

			dragPosition = np;
		}
	}

	/**
	 * The cell at the final position is null when it has scrolled off screen, so only a visible
	 * cell is restored.
	 */
	private void finishDrag() {
		View animView = getChildAt(dragPosition - getFirstVisiblePosition());
		if (animView != null) {
			animView.setVisibility(VISIBLE);
		}
		removeDragView();
	}

	public interface PositionChangeListener {
		/**
		 * Receives the position the item is leaving and the position under the finger.
		 */
		public void onPositionChanged(int finalPosition, int newPosition);
	}
	
	public void setDragGridViewItemClickListener(
			ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	public interface ItemClickListener {
		public void onItemClick3(int finalPosition);
	}

}
