/*
 * Scrolls a single line of text sideways with a linear Scroller, driven by messages through
 * MarqueeHandler. startMarquee posts a start message. prepareScroll then shows the content and
 * schedules the first pass a second later. beginScroll slides the text off to the left, after
 * which computeScroll keeps restarting passes that enter from the right edge. measureTextWidth
 * supplies both the distance and the duration.
 */
package com.drateto.finance.phone.core.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextPaint;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

public class MarqueeTextView extends TextView{

	private Scroller scroller;
	
	private int speed = 10;   	// scroll time per pixel, in milliseconds
	
	/**
	 * initView and beginScroll set this to (text width + view width) × speed; beginScroll does so
	 * once the text is set, so each pass lasts as long as its text needs.
	 */
	public int scrollDuration = 120000;

	private String content = "";
	
	/**
	 * Stays true until beginScroll, so computeScroll does not start repeat passes before the first
	 * scheduled one.
	 */
	private boolean waiting = true;
	
	private final int msgStart = 9001;
	private final int msgScroll = 9002;
	private final int msgStop = 9003;
	private final int msgIdle = 9004;
	
	private Handler handler;
	
	
	public MarqueeTextView(Context context) {
		super(context);
		handler = new MarqueeHandler(this);
		initView(context);
	}
	
	private void initView(final Context context) {
		this.setSingleLine();
		this.setEllipsize(null);
		
		// At construction the text is empty and the view has no width yet, so this gives 0.
		scrollDuration = this.measureTextWidth()*speed;
		
		scroller = new Scroller(context, new LinearInterpolator());
		this.setScroller(scroller);
	}
	
	@Override
	public void computeScroll() {
		super.computeScroll();
		
		// 如果需要滚动到尽头,并且已经结束了,则继续从结尾滚至开始
		if (scroller != null && scroller.isFinished() && !waiting) {
			this.scrollFromEnd();
		}
	}

	/**
	 * 起動跑馬燈事件
	 */
	public void startMarquee() {
		handler.sendEmptyMessage(msgStart);
	}
	
	final void prepareScroll() {
		
		this.setText(content);
		// The one-second delay lets the new text sit still before scrolling starts.
		handler.sendEmptyMessageDelayed(msgScroll, 1000);
	}
	
	
	final void beginScroll() {
		waiting = false;
		scrollDuration = this.measureTextWidth()*speed;
		// Example: 300 px of text in a 200 px view scrolls from x 0 by 500 px over 5000 ms at
		// speed 10.
		scroller.startScroll(
				0, 
				0, 
				measureTextWidth(), 
				0,
				scrollDuration
				);
		
		this.invalidate();
	}
	
	public void stopMarquee() {
		
		this.setText(content);

		handler.sendEmptyMessage(msgStop);
	}
	
	final void scrollFromEnd() {
		scroller.startScroll(
				-this.getWidth(), 
				0, 
				measureTextWidth(),
				0, 
				scrollDuration
				);
		
		this.invalidate();		
	}

	private int measureTextWidth() {
		
		TextPaint textPaint = this.getPaint();
		
		Rect bounds = new Rect();
		String text = this.getText().toString();		
		textPaint.getTextBounds(text, 0, text.length(), bounds);  
		
		// getWidth is 0 before layout, which leaves only the text width.
		return bounds.width() + this.getWidth();// 加上 TextView 自身的寬度
	}
	
	/**
	 * 返回跑馬燈移動速度
	 */
	public int getSpeed() {
		return speed;
	}

	/**
	 * 返回跑馬燈顯示的內容
	 */
	public String getContent() {
		return content;
	}

	/**
	 * 設定跑馬燈顯示的內容
	 */
	public void setContent(String content) {
		this.content = content;
	}
	
}
