/*
 * Draws the in-game scene: a sky, a sea and ground that scroll at different rates under the
 * camera, plus clouds that spawn and are pruned, and runs a timed purchase prompt. draw paints the
 * backdrop and the cloudsUp layer, drawAll adds the cloudsDown layer and then, while the game is
 * live and cloud making is on, spawns and prunes clouds each frame. The static billing flags are
 * shared by every instance: once play time minus paused time passes billTimes, a pay view opens if
 * nothing was bought, and the pay callbacks reset billing, store the purchase or return to the
 * main menu.
 */
package com.qy.hitmanball.scene;

import android.content.Context;
import android.graphics.Canvas;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.qy.hitmanball.GameSurfaceView;
import com.qy.hitmanball.MainActivity;
import com.qy.hitmanball.animation.GameLive;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.dao.GameDao;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.spirit.Spirit;
import com.qy.hitmanball.spirit.cloud.CloudBig1;
import com.qy.hitmanball.spirit.cloud.CloudBig2;
import com.qy.hitmanball.spirit.cloud.CloudSmall1;
import com.qy.hitmanball.util.BR;
import com.elvilia.lyn.lbillview.LBillListener;
import com.elvilia.lyn.lbillview.LBillView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GameScene extends Scene implements GameLive,EgamePayListener{
	
	//计费代码开始------------------------------------------------
	public static final long billTimes = 1000*60*5;						//计费时长：5分钟
	/**
	 * Set once the trial time is used up; with billing it stops drawAll from opening the prompt
	 * again on later frames, and it is saved on a successful payment.
	 */
	public  static boolean expEnd = false;
	public static boolean buyed 	= false;		//是否已购买
	public static boolean billing 	= false;		//是否正在计费，确保当为false时不执行计费操作。
	/**
	 * If left at 0, the elapsed-time test in drawAll measures from the epoch and passes on the
	 * first frame.
	 */
	public static long startTime = 0;			//游戏开始的时间
	//计费代码结束--------------------------------------------------------
	private static final Random RANDOM = new Random();
	
	@Override
	public void drawAll(Canvas canvas) {
		super.drawAll(canvas);
		
		canvas.save();
		// Flips y so world y grows upward; the next lines move the origin to screen centre, apply
		// the zoom and shift by the camera, the same world transform draw uses for cloudsUp.
		canvas.scale(1, -1,0,0);
		canvas.translate(camera.getScreenLogicWidth()/2, -camera.getScreenLogicHeight()/2);						//这句是把世界坐标系的原点变成屏幕坐标系的原点
		canvas.scale(camera.getScale(),camera.getScale());														//再缩放，这样开销小，而且图片不失真
		canvas.translate(-camera.getX(),-camera.getY());																	//这句是相对于世界坐标系原点移动lib坐标
		for(Spirit spirit:cloudsDown){
			canvas.save();																					//保存Canvas的状态
			canvas.translate(spirit.getX(), spirit.getY());													//这句是相对于现在原点，移动lib坐标
			// Sprite rotation is in radians; PI/2 becomes 90 degrees.
			canvas.rotate((float) (spirit.getRotate()/Math.PI*180));										//这句是相对于现在原点，旋转lib坐标
			// Undoes the outer y flip so the bitmap is upright, then stretches it from its
			// physical size to its logical width and height.
			canvas.scale(1, -1);
			canvas.scale((float) spirit.getWidth()/spirit.getPhysicalWidth(), 
						(float) spirit.getHeight()/spirit.getPhysicalHeight());
			spirit.draw(camera,canvas);
			canvas.restore();																				//恢复Canvas的状态
		}
		canvas.restore();
		
		//产生云彩
		if(gameLive && makeCloud){
			makeCloud();
			removeCloud();
		}
		// Worked case: with 60000 ms paused in total, the prompt fires once now passes startTime +
		// 360000. billing and expEnd keep it from firing again while a payment is pending or after
		// it has fired.
		if(System.currentTimeMillis()-startTime-GameSurfaceView.pauseTime>billTimes
				&& !billing 
				&& !expEnd){
			expEnd = true;
			billing  = true;
			if(!buyed){
				final LBillView lb = new LBillView(MainActivity.instance);
				lb.setListener(new LBillListener() {
					
					@Override
					public void result(int result) {
					}
					
					@Override
					public void doPay() {
						/**
					 	 * 玩家购买的道具计费(道具类)
					 	 */
						MainActivity.billingIndex = "001";
					 	HashMap<String, String> payParams = new HashMap<String, String>();
						payParams.put("toolsAlias", "TOOL1");
						EgamePay.pay(MainActivity.instance, payParams, GameScene.this);
					}
				});
				// Only the main thread may add the pay view; drawAll runs on the render thread.
				MainActivity.instance.runOnUiThread(new Runnable() {
					public void run() {
						lb.pay("激活游戏，点击购买将发送一条5元短信，不含通信费。");
					}
				});
			}
		}
	}
	
	private List<Spirit> cloudsUp = new LinkedList<Spirit>();						//Bmp上的背景云彩
	/**
	 * Scratch list: removeCloud collects far clouds here and removes them after the loop, since
	 * removing inside a for-each over a LinkedList would throw ConcurrentModificationException.
	 */
	private List<Spirit> willRemoveCloudsUp = new LinkedList<Spirit>();
	
	private List<Spirit> cloudsDown = new LinkedList<Spirit>();						//Bmp下的背景云彩
	private List<Spirit> willRemoveCloudsDown = new LinkedList<Spirit>();
	
	/**
	 * Placed in a parallax space that moves at one third of the camera, both when drawn and when
	 * pruned.
	 */
	private List<CloudSmall1> cloudSmall1s = new LinkedList<CloudSmall1>();			//海上的小片云彩
	private List<CloudSmall1> willRemoveCloudSmall = new LinkedList<CloudSmall1>();
	
	/**
	 * Cleared by gamePause; together with makeCloud it gates cloud spawning in drawAll.
	 */
	private boolean gameLive = true;
	private boolean makeCloud = false;							//是否创建云
	
	private BR bitmapGround;								//地面纹理
	private BR bitmapSea;									//海底纹理
	private BR bitmapSky;									//天空纹理
	
	public GameScene(Context context){
		super(context);
		bitmapGround = new BR(context.getResources(), R.drawable.ground);
		bitmapSea = new BR(context.getResources(), R.drawable.sea);
		bitmapSky = new BR(context.getResources(), R.drawable.sky);

	}
	
	/**
	 * 画这个背景
	 */
	@Override
	public void draw(Camera camera,Canvas canvas){
		//background
		canvas.drawBitmap(bitmapSky.get(), 0, 0, null);
		// The sea scrolls at a third of the camera speed; the modulo wraps the offset to one
		// bitmap width so the tile repeats, and dividing by the scale converts it to screen
		// pixels.
		int leftSea = -(int) (((camera.getX()/3-camera.getScreenLogicWidth()/2*camera.getScale()))
				%bitmapSea.get().getWidth()/camera.getScale());
		int topSea = (int) ((camera.getY()/3+camera.getScreenLogicHeight()/2*camera.getScale()-
				bitmapSea.get().getHeight()/2)/camera.getScale());
		canvas.drawBitmap(bitmapSea.get(), leftSea, topSea, null);
		// A second copy 800 pixels to the right fills the gap the wrapped first copy leaves.
		canvas.drawBitmap(bitmapSea.get(), leftSea+800, topSea, null);
		
		canvas.save();
		canvas.scale(1, -1);
		canvas.translate(400, -240);
		// Wraps camera x into one ground tile: with a tile 1000 wide and camera x 2700, (2300 %
		// 1000) + 400 = 700, so the two side-by-side tiles drawn below cover the view.
		int dtX = 
				(camera.getX()-400)%bitmapGround.get().getWidth()+400;
		canvas.translate(-dtX, -camera.getY());
		canvas.scale(1, -1);
		canvas.scale(camera.getScale(),camera.getScale());
		canvas.drawBitmap(bitmapGround.get(), 0, -bitmapGround.get().getHeight()*0.75f, null);
		canvas.drawBitmap(bitmapGround.get(), bitmapGround.get().getWidth(), -bitmapGround.get().getHeight()*0.75f, null);
		canvas.restore();
		
		//海面上的小云
		canvas.save();
		canvas.scale(1, -1,0,0);
		canvas.translate(camera.getScreenLogicWidth()/2, -camera.getScreenLogicHeight()/2);
		canvas.scale(camera.getScale(),camera.getScale());
		// Uses camera / 3, matching the sea's parallax and the distance test for small clouds in
		// removeCloud.
		canvas.translate(-camera.getX()/3,-camera.getY()/3);
		for(CloudSmall1 cloudSmall1:cloudSmall1s){
			canvas.save();																					//保存Canvas的状态
			canvas.translate(cloudSmall1.getX(), cloudSmall1.getY());													//这句是相对于现在原点，移动lib坐标
			canvas.scale(1, -1);
			canvas.scale((float)cloudSmall1.getWidth()/cloudSmall1.getWidth(),
					 (float)cloudSmall1.getHeight()/cloudSmall1.getHeight());
			cloudSmall1.draw(camera,canvas);
			canvas.restore();																				//恢复Canvas的状态
		}
		canvas.restore();
		
		//Bmp上的背景云彩
		canvas.save();
		canvas.scale(1, -1,0,0);
		canvas.translate(camera.getScreenLogicWidth()/2, -camera.getScreenLogicHeight()/2);
		canvas.scale(camera.getScale(),camera.getScale());
		canvas.translate(-camera.getX(),-camera.getY());
		// Drawn last in draw, over the sky, sea, ground and small clouds.
		for(Spirit spirit:cloudsUp){
			canvas.save();																					//保存Canvas的状态
			canvas.translate(spirit.getX(), spirit.getY());													//这句是相对于现在原点，移动lib坐标
			canvas.rotate((float) (spirit.getRotate()/Math.PI*180));										//这句是相对于现在原点，旋转lib坐标
			canvas.scale(1, -1);
			canvas.scale((float) spirit.getWidth()/spirit.getPhysicalWidth(), 
						(float) spirit.getHeight()/spirit.getPhysicalHeight());
			spirit.draw(camera,canvas);
			canvas.restore();																				//恢复Canvas的状态
		}
		canvas.restore();
		
		
	}
	
	/**
	 * Picks one of four edges of a box two scaled screens wide and tall around the camera (0 left,
	 * 1 right, 2 lower, 3 upper) and a random point along that edge. Big clouds spawn only once
	 * camera y passes two screen heights, small ones past three, and one call can add both.
	 */
	private void makeCloud(){
		if(RANDOM.nextInt(1)!=0){
			return;
		}
		
		int cloudX = 0,cloudY = 0;
		if(camera.getY()>CFG.SCREEN_HEIGHT*2){
			switch(RANDOM.nextInt(4)){
			case 0:
				cloudX = (int) (camera.getX()-CFG.SCREEN_WIDTH*camera.getScale());
				cloudY = (int) (camera.getY()-CFG.SCREEN_HEIGHT*camera.getScale()+
						RANDOM.nextInt((int)(CFG.SCREEN_HEIGHT*2*camera.getScale())));
				break;
			case 1:
				cloudX = (int) (camera.getX()+CFG.SCREEN_WIDTH*camera.getScale());
				cloudY = (int) (camera.getY()-CFG.SCREEN_HEIGHT*camera.getScale()+
						RANDOM.nextInt((int)(CFG.SCREEN_HEIGHT*2*camera.getScale())));
				break;
			case 2:
				cloudY = (int) (camera.getY()-CFG.SCREEN_HEIGHT*camera.getScale());
				cloudX = (int) (camera.getX()-CFG.SCREEN_WIDTH*camera.getScale()+
						RANDOM.nextInt((int)(CFG.SCREEN_WIDTH*2*camera.getScale())));
				break;
			case 3:
				cloudY = (int) (camera.getY()+CFG.SCREEN_HEIGHT*camera.getScale());
				cloudX = (int) (camera.getX()-CFG.SCREEN_WIDTH*camera.getScale()+
						RANDOM.nextInt((int)(CFG.SCREEN_WIDTH*2*camera.getScale())));
				break;
			}
			
			Spirit cloudBmp = null;
			if(RANDOM.nextBoolean()){
				cloudBmp = new CloudBig1(context);
				cloudBmp.setX(cloudX);
				cloudBmp.setY(cloudY);
				cloudBmp.setWidth(168);
				cloudBmp.setHeight(88);
			}
			else{
				cloudBmp = new CloudBig2(context);
				cloudBmp.setX(cloudX);
				cloudBmp.setY(cloudY);
				cloudBmp.setWidth(168);
				cloudBmp.setHeight(88);
			}
			// A coin flip sends the cloud to cloudsDown, drawn in drawAll, or cloudsUp, drawn in
			// draw.
			if(RANDOM.nextBoolean()){
				cloudsDown.add(cloudBmp);
			}
			else{
				cloudsUp.add(cloudBmp);
			}
		}
		
		if(camera.getY()>CFG.SCREEN_HEIGHT*3){
			switch(RANDOM.nextInt(4)){
			case 0:
				// Same edge choice, but around camera / 3, since small clouds live in the sea's
				// parallax space.
				cloudX = (int) (camera.getX()/3-CFG.SCREEN_WIDTH*camera.getScale());
				cloudY = (int) (camera.getY()/3-CFG.SCREEN_HEIGHT*camera.getScale()+
						RANDOM.nextInt((int)(CFG.SCREEN_HEIGHT*2*camera.getScale())));
				break;
			case 1:
				cloudX = (int) (camera.getX()/3+CFG.SCREEN_WIDTH*camera.getScale());
				cloudY = (int) (camera.getY()/3-CFG.SCREEN_HEIGHT*camera.getScale()+
						RANDOM.nextInt((int)(CFG.SCREEN_HEIGHT*2*camera.getScale())));
				break;
			case 2:
				cloudY = (int) (camera.getY()/3-CFG.SCREEN_HEIGHT*camera.getScale());
				cloudX = (int) (camera.getX()/3-CFG.SCREEN_WIDTH*camera.getScale()+
						RANDOM.nextInt((int)(CFG.SCREEN_WIDTH*2*camera.getScale())));
				break;
			case 3:
				cloudY = (int) (camera.getY()/3+CFG.SCREEN_HEIGHT*camera.getScale());
				cloudX = (int) (camera.getX()/3-CFG.SCREEN_WIDTH*camera.getScale()+
						RANDOM.nextInt((int)(CFG.SCREEN_WIDTH*2*camera.getScale())));
				break;
			}
			
			CloudSmall1 cloudSmall1 = new CloudSmall1();
			cloudSmall1.setX(cloudX);
			cloudSmall1.setY(cloudY);
			cloudSmall1.setWidth(97);
			cloudSmall1.setHeight(22);
			cloudSmall1s.add(cloudSmall1);
		}
	}
	//清除距离过远的云
	private void removeCloud(){
		// tooFar receives the coordinates truncated to int.
		for(Spirit spirit:cloudsUp){
			if(
					camera.tooFar((int)spirit.getX(), (int)spirit.getY())
					){
				willRemoveCloudsUp.add(spirit);
			}
		}
		if(willRemoveCloudsUp!=null && !willRemoveCloudsUp.isEmpty()){
			cloudsUp.removeAll(willRemoveCloudsUp);
			willRemoveCloudsUp.clear();
		}
		
		for(Spirit spirit:cloudsDown){
			if(camera.tooFar((int)spirit.getX(), (int)spirit.getY())){
				willRemoveCloudsDown.add(spirit);
			}
		}
		if(willRemoveCloudsDown!=null && !willRemoveCloudsDown.isEmpty()){
			cloudsDown.removeAll(willRemoveCloudsDown);
			willRemoveCloudsDown.clear();
		}
		
		// A small cloud goes when it is more than two screens from the camera / 3 position on
		// either axis, after dividing by the scale.
		for(CloudSmall1 cloudSmall1:cloudSmall1s){
			if(
					Math.abs(cloudSmall1.getX() - camera.getX()/3)/camera.getScale()>CFG.SCREEN_WIDTH*2 ||	
					Math.abs(cloudSmall1.getY() - camera.getY()/3)/camera.getScale()>CFG.SCREEN_HEIGHT*2){
				willRemoveCloudSmall.add(cloudSmall1);
			}
		}
		if(willRemoveCloudSmall!=null && !willRemoveCloudSmall.isEmpty()){
			cloudSmall1s.removeAll(willRemoveCloudSmall);
			willRemoveCloudSmall.clear();
		}
		
		
		
	}
	
	/**
	 * Only stops cloud spawning in drawAll; drawing carries on.
	 */
	public void gamePause(){
		gameLive = false;
	}
	
	public void gameResume(){
		gameLive = true;
	}
	
	public void stopMakeCloud(){
		makeCloud = false;
	}
	public void startMakeCloud(){
		makeCloud = true;
	}

	/**
	 * Clears billing and returns to the main menu; expEnd is left set here, so the prompt does not
	 * reopen.
	 */
	public void onBillingFail(String payCode) {
		billing = false;
		MainActivity.instance.director.gameController.backMainMenu();
	}

	/**
	 * Clears billing, marks the game bought and persists expEnd and buyed through GameDao.
	 */
	public void onBillingSuccess(String payCode) {
		billing = false;
		new GameDao(context).setExpEnd(expEnd);
		buyed =true;
		new GameDao(context).setBuyed(buyed);
		
	}

	public void onUserOperCancel(String payCode) {
		billing = false;
		MainActivity.instance.director.gameController.backMainMenu();
	}

	/**
	 * Pay SDK callbacks forward to the handlers above; payCancel and payFailed pass an empty code.
	 */
	@Override
	public void payCancel(Map<String, String> arg0) {
		onUserOperCancel("");
	}

	@Override
	public void payFailed(Map<String, String> arg0, int arg1) {
		onBillingFail("");
	}

	@Override
	public void paySuccess(Map<String, String> arg0) {
		// Passes the index that doPay stored.
		onBillingSuccess(MainActivity.billingIndex);
	}

	

	
}
