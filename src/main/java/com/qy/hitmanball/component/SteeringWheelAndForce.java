/*
 * A game control that draws a swinging direction dial and a pulsing force bar, both driven by
 * update(passTime) once per frame. The plan field picks what moves: startRotation swings direction
 * between 0 and CFG.STEERING_WHEEL_MAX_VALUE, startForce pulses force between 10 and 100, and stop
 * fades the control out over 2000 ms and then hides it. draw reads direction, force and alpha to
 * place five stacked bitmap layers. Nothing moves while the game is paused through gamePause or
 * while the control is invisible.
 */
package com.qy.hitmanball.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.animation.GameLive;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.util.AntiAliasPaint;
import com.qy.hitmanball.util.BR;
import com.qy.hitmanball.util.BitmapFactoryNoScale;
import com.qy.hitmanball.util.SoundManager;

/**
 * @说明 方向盘和力度组件
 */
public class SteeringWheelAndForce extends Component implements Animation,GameLive {
	/**
	 * 方向盘指示方向，单位为弧度
	 */
	private float direction=0;
	/**
	 * 力度条力度
	 */
	private float force=0;
	/**
	 * 最大力度
	 */
	private float maxForce=100;
	/**
	 * 最小力度
	 */
	private float minForce=0;
	/**
	 * 增大还是缩小，true为增大，false为缩小
	 */
	private boolean toBig=true;
	/**
	 * 动作计划
	 */
	private int plan=0;
	/**
	 * Plan codes for update's switch; plan starts at 0, which matches no case, so update does
	 * nothing until a start method is called.
	 */
	private final int PLAN_DIRECTION=1;
	private final int PLAN_FORCE=2;
	private final int PLAN_DISAPPEAR=3;
	/**
	 * 方向盘旋转速度
	 */
	private float directionSpeed=1;
	/**
	 * 力度条伸缩速度
	 */
	private int forceSpeed=1;
	/**
	 * 渐隐剩余时间，单位为毫秒
	 */
	private int disappearTime;
	/**
	 * 游戏运行开关，true为运行，false为暂停
	 */
	private boolean gameLive=true;
	/**
	 * Applied to the shared paint on every draw; lowered during the fade and set back to 255 only
	 * by startRotation.
	 */
	private int alpha=255;
	/**
	 * 力度条最外面
	 */
	private BR bitmap1;
	/**
	 * 力度条中间
	 */
	private BR bitmap2;
	/**
	 * 方向盘最底层边缘
	 */
	private BR bitmap3;
	/**
	 * 方向盘中间
	 */
	private BR bitmap4;
	/**
	 * 点
	 */
	private BR bitmap5;
	
	private Paint paint;
	
	public SteeringWheelAndForce(Context context) {
		super(context);
		bitmap1=new BR(context.getResources(),R.drawable.steeringwheelforce1);
		bitmap2=new BR(context.getResources(),R.drawable.steeringwheelforce2);
		bitmap3=new BR(context.getResources(),R.drawable.steeringwheelforce3);
		bitmap4=new BR(context.getResources(),R.drawable.steeringwheelforce4);
		bitmap5=new BR(context.getResources(),R.drawable.steeringwheelforce5);
		paint=new Paint(AntiAliasPaint.getPaint());
	}
	public void draw(Camera camera,Canvas canvas){
		paint.setAlpha(alpha);
		canvas.drawBitmap(bitmap1.get(), 0, 0, paint);
		canvas.save();
		// Share of the force range shown by the middle bar: with min 0 and max 100, a force of 50
		// gives 0.5, so the bar is drawn at half size around the pivot (7,117).
		float forceFraction=(force-minForce)/(maxForce-minForce);
		canvas.scale(forceFraction, forceFraction, 7, 117);
		canvas.drawBitmap(bitmap2.get(), 0, 0, paint);
		canvas.restore();
		canvas.drawBitmap(bitmap3.get(), 0, 0, paint);
		canvas.save();
		// direction is in radians; it is turned into degrees and negated, so pi/2 gives -90, a
		// counterclockwise turn on the canvas.
		canvas.rotate((float)(-direction/Math.PI*180), 7, 117);
		canvas.drawBitmap(bitmap4.get(), 1, 117, paint);
		canvas.restore();
		canvas.drawBitmap(bitmap5.get(), 0, 0, paint);
	}
	/**
	 * @param passTime 距离上次调用经过的时间，单位为毫秒
	 */
	public void update(int passTime){
		if(gameLive&&visible){
			switch(plan){
			case PLAN_DIRECTION:
				if(toBig){
					// directionSpeed is radians per second and the product is a float, so speed 1
					// over a 16 ms frame adds 0.016.
					float targetDirection=direction+directionSpeed*passTime/1000;
					if(targetDirection<CFG.STEERING_WHEEL_MAX_VALUE){
						direction=targetDirection;
					}else{
						// Clamp at the top limit and reverse, so the next frames swing back toward
						// 0.
						direction=CFG.STEERING_WHEEL_MAX_VALUE;
						toBig=false;
					}
				}else{
					float targetDirection=direction-directionSpeed*passTime/1000;
					if(targetDirection>0){
						direction=targetDirection;
					}else{
						direction=0;
						toBig=true;
					}
				}
				break;
			case PLAN_FORCE:
				if(toBig){
					// forceSpeed is units per second and passTime is milliseconds: speed 100 over
					// 16 ms gives 1.6 (float division, so short frames still add up).
					float targetForce=force+forceSpeed*passTime/1000f;
					if(targetForce<100){
						force=targetForce;
					}else{
						// At the top the direction reverses, but force keeps its last value below
						// 100 instead of being set to 100.
						toBig=false;						
					}
				}else{
					float targetForce=force-forceSpeed*passTime/1000f;
					// The lower turning point is 10, not minForce; here force is clamped to 10 and
					// the sound plays on every bounce.
					if(targetForce>10){
						force=targetForce;
					}else{
						force=10;
						toBig=true;
						SoundManager.play(10);//力度条pingping的声音
					}
				}
				break;
			case PLAN_DISAPPEAR:
				 disappearTime-=passTime;
				 // Alpha follows the remaining time, capped at 255: the control stays opaque for
				 // the first 1745 ms, then fades, for example to 100 when 100 ms remain.
				 alpha=Math.max(0, Math.min(disappearTime, 255));
				 if(disappearTime<=0){
					 setVisible(false);
				 }
				break;
			}
		}
	}
	/**
	 * 启动方向盘旋转
	 */
	public void startRotation(){
		plan=PLAN_DIRECTION;
		// Only the swing direction is reset; direction keeps its current value and rises from
		// there.
		toBig=true;
		alpha=255;
	}
	/**
	 * 启动力度条伸缩
	 */
	public void startForce(){
		plan=PLAN_FORCE;
		toBig=true;
		SoundManager.play(10);//力度条pingping的声音
	}
	/**
	 * 开始渐隐，2秒后隐藏
	 */
	public void stop(){
		plan=PLAN_DISAPPEAR;
		// Starts the 2000 ms countdown that update consumes; the recycle calls below release the
		// cached bitmaps by resource id.
		disappearTime=2000;
		/**
		 * 资源回收
		 */
		BitmapFactoryNoScale.recycle(R.drawable.steeringwheelforce1);
		BitmapFactoryNoScale.recycle(R.drawable.steeringwheelforce2);
		BitmapFactoryNoScale.recycle(R.drawable.steeringwheelforce3);
		BitmapFactoryNoScale.recycle(R.drawable.steeringwheelforce4);
		BitmapFactoryNoScale.recycle(R.drawable.steeringwheelforce5);
	}
	public float getDirection() {
		return direction;
	}
	public void setDirection(float direction) {
		this.direction=direction;
	}
	public float getForce() {
		return force;
		}
	public void setForce(float force) {
		this.force=force;
	}
	/**
	 * Fixed size of the control in pixels, 128 wide and 126 high.
	 */
	public int getPhysicalWidth() {
		return 128;
	}

	public int getPhysicalHeight() {
		return 126;
	}
	public float getDirectionSpeed() {
		return directionSpeed;
	}
	public void setDirectionSpeed(float directionSpeed) {
		this.directionSpeed = directionSpeed;
	}
	public int getForceSpeed() {
		return forceSpeed;
	}
	public void setForceSpeed(int forceSpeed) {
		this.forceSpeed=forceSpeed;
	}
	@Override
	public void gamePause() {
		this.gameLive=false;
	}
	@Override
	public void gameResume() {
		this.gameLive=true;
	}
}
