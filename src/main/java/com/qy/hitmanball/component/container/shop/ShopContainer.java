/*
 * A modal weapon shop screen: it draws a dimmed backdrop with the shop art, a character preview, a
 * scrollable weapon showcase, buy/use/upgrade/close buttons and money and weapon text. Picking a
 * weapon in the showcase runs onWeaponChange, which stores currentSelectWeapon and sets which
 * buttons, tip images and texts show. Buy and upgrade take in-game money through GameDao; if the
 * money is short, an LBillView prompt starts an EgamePay payment. The pay callback then reads the
 * static MainActivity.billingIndex in onBillingSuccess to apply the same purchase or upgrade.
 * Upgrading can move weapons 4, 5 and 6 from locked (-2) to buyable (-1), one after another.
 */
package com.qy.hitmanball.component.container.shop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.qy.hitmanball.MainActivity;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.component.Button;
import com.qy.hitmanball.component.Image;
import com.qy.hitmanball.component.PeasantComponent;
import com.qy.hitmanball.component.TextComponent;
import com.qy.hitmanball.component.container.Container;
import com.qy.hitmanball.dao.GameDao;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.touch.TouchEvent;
import com.qy.hitmanball.touch.TouchListener;
import com.qy.hitmanball.util.BitmapFactoryNoScale;
import com.qy.hitmanball.util.SoundManager;
import com.qy.hitmanball.weapon.Weapon;
import com.qy.hitmanball.weapon.WeaponFactory;
import com.elvilia.lyn.lbillview.LBillListener;
import com.elvilia.lyn.lbillview.LBillView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopContainer extends Container implements EgamePayListener{

	/**
	 * Black at alpha 100 of 255, so the game behind the shop shows through dimmed.
	 */
	private Paint bgPaint = new Paint();
	
	private Button buyButton;
	private Button levelUpButton;
	private Button useButton;
	private Button closeButton;
	private Image levelUpTip;
	/**
	 * One price tip image per price group: index 0 covers weapon ids 0–3, and indexes 1–3 cover
	 * ids 4–6 (see showTip).
	 */
	private Image [] buyTips;
	
	private PeasantComponent peasantComponent;
	private TextComponent myMoneyTextComponent;
	private TextComponent titleTextComponent;
	private TextComponent detailTextComponent;
	
	private Image bgImage;
	
	/**
	 * Weapon that the showcase has selected; buy, use, upgrade and the billing callback all act on
	 * it. Its level encodes state: -2 locked, -1 buyable, 0–2 owned and upgraded.
	 */
	private Weapon currentSelectWeapon;
	
	private CloseListener closeListener;
	
	/**
	 * Its select listener feeds onWeaponChange; the shop also pushes level and equip changes back
	 * to it through levelUp, use and unuse.
	 */
	private ShowcaseContainer showcaseContainer;
	
	// 在这边，由于id正好对应到武器的id和集合中的索引，就用index来代替weaponId和索引集合
	private List<Weapon> weapons; 
	
	
	/**
	 * initAllComponent needs the paint to exist first, but it does not read it; the paint is only
	 * used at draw time.
	 */
	public ShopContainer(Context context) {
		super(context);
		
		bgPaint.setColor(Color.BLACK);
		bgPaint.setAlpha(100);
		
		initAllComponent();
	}
	
	/**
	 * 容器自绘方法
	 */
	@Override
	public void draw(Camera camera, Canvas canvas) {
		
		// The rectangle far exceeds any screen, so the whole canvas is dimmed before the children
		// paint over it.
		canvas.drawRect(-10000f, -10000f, 10000f, 10000f, bgPaint);
		
		super.draw(camera, canvas);
		
		// Toasts are drawn after the children so that messages sit on top of the shop.
		Toast.onDrawAll(canvas, new Paint());
		
	}
	
	
	/**
	 * 初始化所有组件
	 */
	private void initAllComponent(){
		
		// Fetched this early because the character preview below is built with it; initEnvironment
		// fetches it again at the end.
		currentSelectWeapon = WeaponFactory.getCurrent(context);
		
		// 背景图
		bgImage = new Image(context);
		bgImage.setBitmapResourceId(R.drawable.shop_bg);
		bgImage.setX(0);
		bgImage.setY(0);
		bgImage.setWidth(604);
		bgImage.setHeight(434);
		addComponent(bgImage);
		
		// 四个购买价钱的图片
		buyTips = new Image[4];
		// Resource ids in showTip index order; the array length must match buyTips.
		int [] ids = new int[]{
			R.drawable.tripbuy0,
			R.drawable.tripbuy1,
			R.drawable.tripbuy2,
			R.drawable.tripbuy3
		};
		for( int i = 0; i < buyTips.length; i++ ){
			buyTips[i] = new Image(context);
			buyTips[i].setBitmapResourceId(ids[i]);
			buyTips[i].setX(30);
			buyTips[i].setY(55);
			buyTips[i].setWidth(193);
			buyTips[i].setHeight(14);
			addComponent(buyTips[i]);
			// All tips start hidden; showTip later shows at most one price tip, or the upgrade
			// tip.
			buyTips[i].setVisible(false);
		}
				
		levelUpTip = new Image(context);
		levelUpTip.setBitmapResourceId(R.drawable.tripshengji);
		levelUpTip.setX(30);
		levelUpTip.setY(55);
		levelUpTip.setWidth(193);
		levelUpTip.setHeight(14);
		addComponent(levelUpTip);
		levelUpTip.setVisible(false);
		
		
		// 退出按钮
		closeButton = new Button(context);
		closeButton.setNormalBitmapByResourceId(R.drawable.shop_btn_close_normal);
		closeButton.setTouchBitmapByResourceId(R.drawable.shop_btn_close_touch);
		closeButton.setWidth(46);
		closeButton.setHeight(52);
		closeButton.setX(565);
		closeButton.setY(30);
		closeButton.setOnTouchListener(new TouchListener() {
			
			@Override
			public boolean onTouch(TouchEvent event) {
				// Only the finger-up action triggers close; returning true consumes every touch
				// action, so down and move events do not reach components underneath.
				if( event.getAction() == MotionEvent.ACTION_UP ){
					onClose();
				}
				return true;
			}
		});
		addComponent(closeButton);
		
		
		// 农夫组件
		peasantComponent = new PeasantComponent(context);
		peasantComponent.setX(130);
		peasantComponent.setY(110);
		peasantComponent.setWidth(75);
		peasantComponent.setHeight(120);
		peasantComponent.setWeapon(currentSelectWeapon);
		addComponent(peasantComponent);
		
		// 武器橱窗
		initWeaponShowcaseContainer();
		
		// 购买按钮
		buyButton = new Button(context);
		buyButton.setNormalBitmapByResourceId(R.drawable.shop_btn_buy_normal);
		buyButton.setTouchBitmapByResourceId(R.drawable.shop_btn_buy_touch);
		buyButton.setWidth(93);
		buyButton.setHeight(42);
		buyButton.setX(145);
		buyButton.setY(373);
		buyButton.setOnTouchListener(new TouchListener() {
			
			@Override
			public boolean onTouch(TouchEvent event) {
				if( event.getAction() == MotionEvent.ACTION_UP ){
					onBuyClick();
				}
				return true;
			}
		});
		addComponent(buyButton);
		
		// 使用按钮
		useButton = new Button(context);
		useButton.setNormalBitmapByResourceId(R.drawable.shop_btn_use_normal);
		useButton.setTouchBitmapByResourceId(R.drawable.shop_btn_use_touch);
		useButton.setWidth(93);
		useButton.setHeight(42);
		// Same spot as the buy button; the code keeps at most one of the two visible at a time.
		useButton.setX(145);
		useButton.setY(373);
		useButton.setOnTouchListener(new TouchListener() {
			
			@Override
			public boolean onTouch(TouchEvent event) {
				if ( event.getAction() == MotionEvent.ACTION_UP ){
					onUseClick();
				}
				return true;
			}
		});
		addComponent(useButton);
		
		// 升级按钮
		levelUpButton = new Button(context);
		levelUpButton.setNormalBitmapByResourceId(R.drawable.shop_btn_levelup_normal);
		levelUpButton.setTouchBitmapByResourceId(R.drawable.shop_btn_levelup_touch);
		levelUpButton.setWidth(93);
		levelUpButton.setHeight(42);
		levelUpButton.setX(350);
		levelUpButton.setY(373);
		levelUpButton.setOnTouchListener(new TouchListener() {
			
			@Override
			public boolean onTouch(TouchEvent event) {
				if( event.getAction() == MotionEvent.ACTION_UP ){
					onLevelUpClick();
				}
				return true;
			}
		});
		addComponent(levelUpButton);
		
		// 我的钱
		myMoneyTextComponent = new TextComponent(context);
		myMoneyTextComponent.setWidth(200);
		myMoneyTextComponent.setHeight(40);
		myMoneyTextComponent.setX(349);
		myMoneyTextComponent.setY(80);
		myMoneyTextComponent.setText("玩家钱数");
		myMoneyTextComponent.setTextSize(30);
		myMoneyTextComponent.setColor(Color.WHITE);
		addComponent(myMoneyTextComponent);
		
		// 武器标题
		titleTextComponent = new TextComponent(context);
		titleTextComponent.setWidth(262);
		titleTextComponent.setHeight(30);
		titleTextComponent.setX(290);
		titleTextComponent.setY(130);
		titleTextComponent.setTextSize(20);
		titleTextComponent.setColor(Color.WHITE);
		addComponent(titleTextComponent);
		
		// 武器详情
		detailTextComponent = new TextComponent(context);
		detailTextComponent.setWidth(262);
		detailTextComponent.setHeight(30);
		detailTextComponent.setX(290);
		detailTextComponent.setY(150);
		detailTextComponent.setTextSize(20);
		detailTextComponent.setColor(Color.WHITE);
		addComponent(detailTextComponent);
		
		// Runs last because it touches the showcase, the buttons, the tips and the money text,
		// which must all exist by then.
		initEnvironment();
	}
	
	/**
	 * 触发点击升级事件
	 */
	private void onLevelUpClick(){
		
		// 看是否已经顶级
		if( currentSelectWeapon.getLevel() >= 2 ){
			// Level 2 is the top level, so no upgrade price exists beyond price[2].
			Toast.makeText(context, R.drawable.shop_levelup_toped, Toast.LENGTH_SHORT).show();
			return ;
		}
	
		// 尚未解锁或者购买时无法升级
		if( currentSelectWeapon.getLevel() >= 0 ){
			// Levels -2 (locked) and -1 (not bought) fall through with no message and no change.
			GameDao gameDao = new GameDao(context);
			float money = gameDao.getMoney();
			// price[level+1] is the cost of the next step: a level-0 weapon costs price[1] to
			// reach level 1. For example, money 150 and price[1] 100 leave 50, so the upgrade goes
			// through.
			money -= (currentSelectWeapon.getPrice())[currentSelectWeapon.getLevel() + 1];
			if( money >= 0 ){
				
				SoundManager.play(3);
				
				// 使用钱
				gameDao.setMoney(money);
				// 重新设置玩家钱数
				myMoneyTextComponent.setText("" + (int)money);
				// 升级武器
				currentSelectWeapon.setLevel(currentSelectWeapon.getLevel() + 1);
				// 存储武器
				gameDao.addWeapon(currentSelectWeapon.getId(), currentSelectWeapon.getLevel());
				
				// 如果当前使用的武器也正好升级
				if( gameDao.getCurrentWeapon().getId() == currentSelectWeapon.getId() ){	
					// Keeps the equipped record's level in step; otherwise the saved current
					// weapon would still hold the old level.
					gameDao.setCurrentWeapon(currentSelectWeapon.getId(), currentSelectWeapon.getLevel());
				}
				
				showcaseContainer.levelUp(currentSelectWeapon);
				
				// 重新触发一下武器变化事件，更新相关组件
				onWeaponChange(currentSelectWeapon.getId());
				
				Toast.makeText(context, R.drawable.shop_levelup_success, Toast.LENGTH_SHORT).show();
				
				
				// Only bought weapons are stored, so size 4 means exactly four are owned; if all
				// four are at level 2, weapon 4 becomes buyable.
				List<Weapon> allWes = gameDao.getAllWeapons();
				// 检查是否解锁第4个
				if( allWes.size() == 4 && weapons.get(4).getLevel() == -2 ){
					
					boolean flag = true;
					for( Weapon w : allWes ){
						if( w.getLevel() != 2 ){
							flag = false;
							break;
						}
					}
					
					if( flag ){
						weapons.get(4).setLevel(-1);
						
						showcaseContainer.levelUp(weapons.get(4));
					}
				}
				// 检查第5个
				if( weapons.get(4).getLevel() == 2 && weapons.get(5).getLevel() == -2 ){
					// A chain: weapon 5 opens only when weapon 4 is maxed, and weapon 6 only when
					// weapon 5 is maxed. Each check sees the result of the one before it.
					weapons.get(5).setLevel(-1);
					
					showcaseContainer.levelUp(weapons.get(5));
				}
				// 检查第6个
				if( weapons.get(5).getLevel() == 2 && weapons.get(6).getLevel() == -2 ){
					weapons.get(6).setLevel(-1);
					
					showcaseContainer.levelUp(weapons.get(6));
				}
				
			}else{
				// 没钱，无法升级
				
				LBillView bill = new LBillView(MainActivity.instance);
				// The in-game money was not changed on this path; the paid upgrade is applied
				// later in onBillingSuccess under code "003".
				bill.setListener(new LBillListener() {
					
					@Override
					public void result(int resultCode) {
					}
					
					@Override
					public void doPay() {
						// 设置当前的结算是什么，在结算成功时候进行处理
						MainActivity.billingIndex = "003";
						HashMap<String, String> payParams = new HashMap<String, String>();
						payParams.put("toolsAlias", "TOOL3");
						EgamePay.pay(MainActivity.instance, payParams, ShopContainer.this);
					}
				});
				// Shows the payment prompt; doPay runs only if the player confirms.
				bill.pay("升级武器，点击购买将发送一条1元短信，不含通信费。");
				
				// The failure toast shows right away, whether or not the player goes on to pay.
				Toast.makeText(context, R.drawable.shop_buy_fail, Toast.LENGTH_SHORT).show();
			}
			
		}
				
	}
	
	/**
	 * Equips the selected weapon unless it is already the current one. The showcase marker moves
	 * from the old weapon to the new one, and the save and the character preview are updated.
	 */
	private void onUseClick(){
		
		
		if( currentSelectWeapon.getId() == WeaponFactory.getCurrent(context).getId() ){
			Toast.makeText(context, R.drawable.shop_use_used, Toast.LENGTH_SHORT).show();
		}else{
			
			SoundManager.play(4);
			
			GameDao gameDao = new GameDao(context);
			// 武器橱窗变回去
			showcaseContainer.unuse(gameDao.getCurrentWeapon().getId());
			
			// 武器使用
			gameDao.setCurrentWeapon(currentSelectWeapon.getId(), currentSelectWeapon.getLevel());
			
			// 武器橱窗变换一下
			showcaseContainer.use(currentSelectWeapon.getId());
			
			peasantComponent.setWeapon(currentSelectWeapon);
			
			Toast.makeText(context, R.drawable.shop_use_success, Toast.LENGTH_SHORT).show();
		}
		
		
		
	}
	
	private void onBuyClick(){
		GameDao gameDao = new GameDao(context);
		// A purchase always costs price[0] and stores the weapon at level 0. For example, money
		// 300 and price[0] 200 leave 100, shown as "100".
		float money = gameDao.getMoney();
		
		// 花钱
		money -= currentSelectWeapon.getPrice()[0];
		if( money >= 0 ){
			
			SoundManager.play(3);
			// 够钱，购买
			// 减钱
			gameDao.setMoney(money);
			// 重新设置玩家钱数
			myMoneyTextComponent.setText("" + (int)money);
			// 存武器
			gameDao.addWeapon(currentSelectWeapon.getId(), 0);
			// 重新设置武器等级
			currentSelectWeapon.setLevel(0);
			
			// 更新武器橱窗
			showcaseContainer.levelUp(currentSelectWeapon);
			
			// 提升按钮改变
			buyButton.setVisible(false);
			useButton.setVisible(true);
			// Passes the now hidden buy button, so every price tip hides and showTip shows the
			// upgrade tip instead.
			showTip(currentSelectWeapon, buyButton);
			
			// Equips the new weapon right away; this works because its id differs from the current
			// one.
			onUseClick();
			
			// 重新刷新一次
			onWeaponChange(currentSelectWeapon.getId());
			
			Toast.makeText(context, R.drawable.shop_buy_success, Toast.LENGTH_SHORT).show();
		}else{
			// 不够钱，购买失败
			
			int selectIndex = currentSelectWeapon.getId();
			// Weapon ids 4, 5 and 6 each have their own charge code; every other id uses code
			// "002".
			LBillView bill = new LBillView(MainActivity.instance);
			
			switch( selectIndex ){
				case 4:
					bill.setListener(new LBillListener() {
						
						@Override
						public void result(int resultCode) {
						}
						
						@Override
						public void doPay() {
							// 设置当前的结算是什么，在结算成功时候进行处理
							MainActivity.billingIndex = "004";
							HashMap<String, String> payParams = new HashMap<String, String>();
							payParams.put("toolsAlias", "TOOL4");
							EgamePay.pay(MainActivity.instance, payParams, ShopContainer.this);
						}
					});
					bill.pay("购买神秘武器1，点击购买将发送一条5元短信，不含通信费。");
					break;
				case 5:
					bill.setListener(new LBillListener() {
						
						@Override
						public void result(int resultCode) {
						}
						
						@Override
						public void doPay() {
							MainActivity.billingIndex = "005";
							HashMap<String, String> payParams = new HashMap<String, String>();
							payParams.put("toolsAlias", "TOOL5");
							EgamePay.pay(MainActivity.instance, payParams, ShopContainer.this);
						}
					});
					bill.pay("购买神秘武器2，点击购买将发送一条6元短信，不含通信费。");
					break;
				case 6:
					bill.setListener(new LBillListener() {
						
						@Override
						public void result(int resultCode) {
						}
						
						@Override
						public void doPay() {
							MainActivity.billingIndex = "006";
							HashMap<String, String> payParams = new HashMap<String, String>();
							payParams.put("toolsAlias", "TOOL6");
							EgamePay.pay(MainActivity.instance, payParams, ShopContainer.this);
						}
					});
					bill.pay("购买究极神器3，点击购买将发送一条8元短信，不含通信费。");
					break;
				default:
					bill.setListener(new LBillListener() {
						
						@Override
						public void result(int resultCode) {
						}
						
						@Override
						public void doPay() {
							MainActivity.billingIndex = "002";
							HashMap<String, String> payParams = new HashMap<String, String>();
							payParams.put("toolsAlias", "TOOL2");
							EgamePay.pay(MainActivity.instance, payParams, ShopContainer.this);
						}
					});
					bill.pay("购买武器，点击购买将发送一条2元短信，不含通信费。");
					break;
			}
			
			
			Toast.makeText(context, R.drawable.shop_buy_fail, Toast.LENGTH_SHORT).show();
		}
		
		
	}
	
	/**
	 * Resets the view to the equipped weapon: selects and marks it in the showcase, shows the use
	 * button with the upgrade tip, and reloads the saved money.
	 */
	public void initEnvironment(){
		// 取出当前选择的武器
		currentSelectWeapon = WeaponFactory.getCurrent(context);
		
		// 设置橱窗当前武器选择
		showcaseContainer.setSelectIndex(currentSelectWeapon.getId());
		// The equipped weapon is always owned, so the use button is correct here without checking
		// the weapon's level.
		showcaseContainer.use(currentSelectWeapon.getId());
		
		// 默认设置使用键显现
		buyButton.setVisible(false);
		useButton.setVisible(true);
		showTip(currentSelectWeapon, buyButton);
		
		
		// 展示当前的钱数
		GameDao gameDao = new GameDao(context);
		float money = gameDao.getMoney();
		myMoneyTextComponent.setText("" + (int)money);
	
	}
	
	/**
	 * 初始化武器橱窗组件
	 */
	private void initWeaponShowcaseContainer(){
		showcaseContainer = new ShowcaseContainer(context);
		showcaseContainer.setX(54);
		showcaseContainer.setY(253);
		showcaseContainer.setWidth(490);
		showcaseContainer.setHeight(118);
		
		
		// 更新橱窗武器信息
		weapons = WeaponFactory.getAllWeapon(context);
		// Showcase order follows list order, so showcase indexes, list indexes and weapon ids all
		// match.
		for( Weapon weapon : weapons ){
			showcaseContainer.addWeapon(weapon);
		}
		showcaseContainer.update(0);
		
		// 添加选择监听器
		showcaseContainer.setSelectChangeListener(new ShowcaseContainer.SelectChangeListener() {
			@Override
			public void onChange(int selectIndex) {
				onWeaponChange(selectIndex);
			}
		});
		
		addComponent(showcaseContainer);
	}
	
	
	/**
	 * 当武器改变时，中间一些组件状态的维护
	 */
	private void onWeaponChange(int selectIndex){
		
		// selectIndex is used both as a list index and as a weapon id, so the two must stay equal.
		currentSelectWeapon = weapons.get(selectIndex);
		
		// Locked weapons show their locked name and text, and neither action button.
		if( currentSelectWeapon.getLevel() == -2 ){ // 未解锁
			buyButton.setVisible(false);
			useButton.setVisible(false);
			showTip(currentSelectWeapon,buyButton);
			titleTextComponent.setText(currentSelectWeapon.getNameUnlock());
			detailTextComponent.setText(currentSelectWeapon.getDetailUnlock());
		}else{
			if ( currentSelectWeapon.getLevel() == -1) {
				buyButton.setVisible(true);
				useButton.setVisible(false);
				showTip(currentSelectWeapon,buyButton);
			} else {
				useButton.setVisible(true);
				buyButton.setVisible(false);
				showTip(currentSelectWeapon,buyButton);
			}
			
			if( currentSelectWeapon.getLevel() == 2 ){ // 已经满级
				titleTextComponent.setText(currentSelectWeapon.getName() + "      已顶级");
			}else{
				// The price shown is the next step's: a level -1 weapon shows price[0] (buy) and a
				// level-1 weapon shows price[2].
				titleTextComponent.setText(currentSelectWeapon.getName() + "      价格" + (int)((currentSelectWeapon.getPrice())[currentSelectWeapon.getLevel() + 1]));
			}
			
			detailTextComponent.setText(currentSelectWeapon.getDetail());
		}
		
	}
	
	
	@Override
	public int getPhysicalWidth() {
		// Matches the 604×434 background image.
		return 604;
	}
	
	@Override
	public int getPhysicalHeight() {
		return 434;
	}
	
	public void setCloseListener(CloseListener closeListener) {
		this.closeListener = closeListener;
	}
	
	private void onClose(){
		// Hides the shop first, then frees every shop bitmap by resource id, and only then tells
		// the listener.
		visible = false;
		
			BitmapFactoryNoScale.recycle(R.drawable.shop_bg);
			BitmapFactoryNoScale.recycle(R.drawable.shop_btn_buy_normal);
			BitmapFactoryNoScale.recycle(R.drawable.shop_btn_buy_touch);
			BitmapFactoryNoScale.recycle(R.drawable.shop_btn_close_normal);
			BitmapFactoryNoScale.recycle(R.drawable.shop_btn_close_touch);
			BitmapFactoryNoScale.recycle(R.drawable.shop_btn_left);
			BitmapFactoryNoScale.recycle(R.drawable.shop_btn_levelup_normal);
			BitmapFactoryNoScale.recycle(R.drawable.shop_btn_levelup_touch);
			BitmapFactoryNoScale.recycle(R.drawable.shop_btn_right);
			BitmapFactoryNoScale.recycle(R.drawable.shop_btn_use_normal);
			BitmapFactoryNoScale.recycle(R.drawable.shop_btn_use_touch);
			
			BitmapFactoryNoScale.recycle(R.drawable.shop_img_weapon_bg1);
			BitmapFactoryNoScale.recycle(R.drawable.shop_img_weapon_bg2);
			
			BitmapFactoryNoScale.recycle(R.drawable.shop_star_disable);
			BitmapFactoryNoScale.recycle(R.drawable.shop_star_enable);
			BitmapFactoryNoScale.recycle(R.drawable.shop_used);
			
			BitmapFactoryNoScale.recycle(R.drawable.shop_weapon1);
			BitmapFactoryNoScale.recycle(R.drawable.shop_weapon2);
			BitmapFactoryNoScale.recycle(R.drawable.shop_weapon3);
			BitmapFactoryNoScale.recycle(R.drawable.shop_weapon4);
			BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_broom_disable);
			BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_broom_enable);
			BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_club_disable);
			BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_club_enable);
			BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_crutch_disable);
			BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_crutch_enable);
			BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_cudgel_disable);
			BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_cudgel_enable);
			BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_laser_disable);
			BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_laser_enable);
			BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_moonfork_disable);
			BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_moonfork_enable);
			BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_pipa_disable);
			BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_pipa_enable);
			BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_plungers_disable);
			BitmapFactoryNoScale.recycle(R.drawable.shop_weapon_plungers_enable);
			
			BitmapFactoryNoScale.recycle(R.drawable.shop_whx);
		
		
		// The listener is optional; with none set, the shop only hides itself.
		if( closeListener != null )
			closeListener.onClose();
	}
	
	
	// 根据武器id和购买按钮状态来设置 提升图片 和 购买图片状态
	private void showTip(Weapon w,Button buy){		
	
		// Ids 0–3 share price tip 0; ids 4, 5 and 6 map to tips 1, 2 and 3.
		int index = 0;
		if (w.getId()<=3)
			index = 0;
		else
			index = w.getId()-3;
		
		
			// The matching tip copies the buy button's visibility; the others always hide.
			for(int i =0; i<buyTips.length;i++){
				
				if (i==index)
					buyTips[i].setVisible(buy.isVisible());
				else
					buyTips[i].setVisible(false);
			}
			
			// The upgrade tip shows whenever the price tip is hidden, so exactly one of the two is
			// visible afterward.
			if (!buyTips[index].isVisible()) 
				levelUpTip.setVisible(true);
			else
				levelUpTip.setVisible(false);
			
		}
	
	public static interface CloseListener{
		/**
		 * 当商店窗口将要消失时的事件触发器
		 */
		public void onClose();
	}


	@Override
	public void payCancel(Map<String, String> arg0) {
		
	}


	@Override
	public void payFailed(Map<String, String> arg0, int arg1) {
		
	}


	/**
	 * EgamePay reports success without saying which item was bought, so the static billingIndex
	 * that doPay set decides the action.
	 */
	@Override
	public void paySuccess(Map<String, String> arg0) {
		onBillingSuccess(MainActivity.billingIndex);
	}
	
	
	/**
	 * Applies a completed payment to the weapon selected at the time the callback arrives. Codes
	 * "002", "004", "005" and "006" buy it with no money deducted. Code "003" upgrades it, then
	 * runs the same unlock chain as onLevelUpClick. Any other code does nothing.
	 */
	public void onBillingSuccess(String billingIndex){
		
		// 如果是武器购买
		if( billingIndex.equals("002") 
				|| billingIndex.equals("004") 
				|| billingIndex.equals("005")
				|| billingIndex.equals("006") ){ 
			GameDao gameDao = new GameDao(context);
			
			SoundManager.play(3);
			// 存武器
			gameDao.addWeapon(currentSelectWeapon.getId(), 0);
			// 重新设置武器等级
			currentSelectWeapon.setLevel(0);
			
			// 更新武器橱窗
			showcaseContainer.levelUp(currentSelectWeapon);
			
			// 提升按钮改变
			buyButton.setVisible(false);
			useButton.setVisible(true);
			showTip(currentSelectWeapon, buyButton);
			
			onUseClick();
			
			// 重新刷新一次
			onWeaponChange(currentSelectWeapon.getId());
			
			Toast.makeText(context, R.drawable.shop_buy_success, Toast.LENGTH_SHORT).show();
		}
		// 如果是升级武器
		else if( billingIndex.equals("003") ){
			SoundManager.play(3);
			
			// The upgrade is free here because it was already paid for, so the stored money stays
			// the same.
			GameDao gameDao = new GameDao(context);
			
			// 升级武器
			currentSelectWeapon.setLevel(currentSelectWeapon.getLevel() + 1);
			// 存储武器
			gameDao.addWeapon(currentSelectWeapon.getId(), currentSelectWeapon.getLevel());
			
			// 如果当前使用的武器也正好升级
			if( gameDao.getCurrentWeapon().getId() == currentSelectWeapon.getId() ){	
				gameDao.setCurrentWeapon(currentSelectWeapon.getId(), currentSelectWeapon.getLevel());
			}
			
			showcaseContainer.levelUp(currentSelectWeapon);
			
			// 重新触发一下武器变化事件，更新相关组件
			onWeaponChange(currentSelectWeapon.getId());
			
			Toast.makeText(context, R.drawable.shop_levelup_success, Toast.LENGTH_SHORT).show();
			
			
			// Same unlock checks as the money-paid upgrade path, so both ways of upgrading unlock
			// weapons 4 to 6 alike.
			List<Weapon> allWes = gameDao.getAllWeapons();
			// 检查是否解锁第4个
			if( allWes.size() == 4 && weapons.get(4).getLevel() == -2 ){
				
				boolean flag = true;
				for( Weapon w : allWes ){
					if( w.getLevel() != 2 ){
						flag = false;
						break;
					}
				}
				
				if( flag ){
					weapons.get(4).setLevel(-1);
					
					showcaseContainer.levelUp(weapons.get(4));
				}
			}
			// 检查第5个
			if( weapons.get(4).getLevel() == 2 && weapons.get(5).getLevel() == -2 ){
				weapons.get(5).setLevel(-1);
				
				showcaseContainer.levelUp(weapons.get(5));
			}
			// 检查第6个
			if( weapons.get(5).getLevel() == 2 && weapons.get(6).getLevel() == -2 ){
				weapons.get(6).setLevel(-1);
				
				showcaseContainer.levelUp(weapons.get(6));
			}
		}
	}
	
	
}
