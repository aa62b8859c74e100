/*
 * Shows a horizontally scrolling strip of weapon cells for a shop, with the centred cell drawn
 * large and its neighbours small. The left and right buttons set a target x that update slides
 * toward each frame, while a drag inside a clipped 420-pixel window writes x directly and a
 * release snaps to the nearest cell. Every setX on MainContainer lays out all cells again from the
 * current x. Each new target x becomes a selected index, which is reported to the
 * SelectChangeListener when it changes. Cells are looked up by list position, so weapons must be
 * added in the order of their ids.
 */
package com.qy.hitmanball.component.container.shop;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.component.Button;
import com.qy.hitmanball.component.Component;
import com.qy.hitmanball.component.Image;
import com.qy.hitmanball.component.container.Container;
import com.qy.hitmanball.egame.R;
import com.qy.hitmanball.touch.TouchEvent;
import com.qy.hitmanball.touch.TouchListener;
import com.qy.hitmanball.weapon.Weapon;

public class ShowcaseContainer extends Container {
	/**
	 * COUNT / 2 * (LITTLE_WIDTH + GAP) = 2 * 80 = 160 is the x at which MainContainer puts cell 0
	 * in the big middle slot; each later cell needs 80 less.
	 */
	private static final int COUNT = 5;
	private static final int GAP = 10;// 间隔
	private static final int LITTLE_WIDTH = 70;
	private static final int LITTLE_HEIGHT = 74;
	private static final int BIG_WIDTH = 92;
	private static final int BIG_HEIGHT = 96;
	private Button leftButton;
	private Button rightButton;
	private MainContainer container;
	/**
	 * The finger and strip x are captured on ACTION_DOWN, so each ACTION_MOVE places the strip by
	 * the total finger travel since the press rather than by the step since the last event.
	 */
	private int startTouchX;
	private int startContainerX;
	private SelectChangeListener selectChangeListener;

	public ShowcaseContainer(Context context) {
		super(context);
		leftButton = new Button(context);
		leftButton.setX(0);
		leftButton.setY(26);
		leftButton.setWidth(43);
		leftButton.setHeight(54);
		leftButton.setNormalBitmapByResourceId(R.drawable.shop_btn_left);
		leftButton.setTouchBitmapByResourceId(R.drawable.shop_btn_left);
		leftButton.setOnTouchListener(new TouchListener() {
			@Override
			public boolean onTouch(TouchEvent event) {
				// Acting only on release means one tap steps one cell, however many events arrive
				// while the finger is down.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					container.preWeapon();
				}
				return true;
			}
		});
		addComponent(leftButton);
		rightButton = new Button(context);
		rightButton.setX(454);
		rightButton.setY(26);
		rightButton.setWidth(43);
		rightButton.setHeight(54);
		rightButton.setNormalBitmapByResourceId(R.drawable.shop_btn_right);
		rightButton.setTouchBitmapByResourceId(R.drawable.shop_btn_right);
		rightButton.setOnTouchListener(new TouchListener() {
			@Override
			public boolean onTouch(TouchEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					container.nextWeapon();
				}
				return true;
			}
		});
		addComponent(rightButton);
		container = new MainContainer(context);
		container.setX(0);
		container.setY(0);
		container.setWidth(800);
		container.setHeight(118);
		// 外框：裁剪显示区域并处理拖动
		Container containerOutBorder = new Container(context) {
			public int getPhysicalWidth() {
				return 420;
			}

			public int getPhysicalHeight() {
				return 118;
			}

			@Override
			public void draw(Camera camera, Canvas canvas) {
				canvas.clipRect(0, 0, getPhysicalWidth(), getPhysicalHeight());
				super.draw(camera, canvas);
			}

			public boolean touch(TouchEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					startTouchX = (int)event.getX();
					startContainerX = container.getX();
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					int tmpX = startContainerX + ((int)event.getX() - startTouchX);
					// Clamps the drag: x never exceeds 160 (first cell centred) nor goes below 160
					// - (n - 1) * 80 (last cell centred); with 6 cells the lower bound is 160 -
					// 400 = -240.
					if (tmpX > COUNT / 2 * (LITTLE_WIDTH + GAP)) {
						container.setX(COUNT / 2 * (LITTLE_WIDTH + GAP));
					} else if (tmpX < COUNT / 2 * (LITTLE_WIDTH + GAP)
							- (container.getComponents().size() - 1)
							* (LITTLE_WIDTH + GAP)) {
						container.setX(COUNT / 2 * (LITTLE_WIDTH + GAP)
								- (container.getComponents().size() - 1)
								* (LITTLE_WIDTH + GAP));
					} else {
						container.setX(tmpX);
					}
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// A release within 5 pixels of the press goes to the children, so the
					// WeaponContainer touched selects itself; a longer movement counts as a drag
					// and snaps the strip to a cell.
					if (Math.abs(startTouchX - (int)event.getX()) < 5) {
						return super.touch(event);
					} else {
						container.autoAlign();
						return true;
					}
				}
				return true;
			}
		};
		containerOutBorder.setWidth(420);
		containerOutBorder.setHeight(118);
		containerOutBorder.setX(40);
		containerOutBorder.setY(0);
		containerOutBorder.addComponent(container);
		addComponent(containerOutBorder);
	}

	public int getPhysicalWidth() {
		return 490;
	}

	public int getPhysicalHeight() {
		return 118;
	}

	public void addWeapon(Weapon weapon) {
		WeaponContainer weaponContainer = new WeaponContainer(context, weapon);
		weaponContainer.setWidth(70);
		weaponContainer.setHeight(70);
		// Adding a child does not position it; setting the same x again makes MainContainer.setX
		// lay out every cell, including the new one.
		container.addComponent(weaponContainer);
		// 重新设置一次位置，让子组件重新排列
		container.setX(container.getX());
	}

	public void setSelectChangeListener(SelectChangeListener selectChangeListener) {
		this.selectChangeListener = selectChangeListener;
	}

	public void setSelectIndex(int id) {
		container.setSelectIndex(id);
	}

	public void levelUp(Weapon weapon) {
		// The weapon id is used directly as the index into the strip, which holds only when
		// weapons were added in id order starting at 0.
		WeaponContainer weaponContainer = (WeaponContainer) container.getComponents().get(weapon.getId());
		weaponContainer.setWeaponLevel(weapon.getLevel());
	}

	public void use(int weaponIndex) {
		((WeaponContainer) container.getComponents().get(weaponIndex)).use();
	}

	public void unuse(int weaponIndex) {
		((WeaponContainer) container.getComponents().get(weaponIndex)).unuse();
	}

	/**
	 * One 70 x 70 cell: background, centred weapon picture, three level stars below it and a
	 * hidden "used" label, each image picked from the weapon's level.
	 */
	class WeaponContainer extends Container {
		private Weapon weapon;
		private Image bg;
		private Image weaponImage;
		private Image star1;
		private Image star2;
		private Image star3;
		private Image usedImage;

		public WeaponContainer(Context context, Weapon weapon) {
			super(context);
			this.weapon = weapon;
			bg = new Image(context);
			bg.setBitmapResourceId(weapon.getLevel() > -1 ? R.drawable.shop_img_weapon_bg1
					: R.drawable.shop_img_weapon_bg2);
			bg.setWidth(70);
			bg.setHeight(70);
			addComponent(bg);
			weaponImage = new Image(context) {
				// Copies getPhysicalWidth/Height into width and height after each bitmap change,
				// so draw can centre the bitmap.
				public void setBitmapResourceId(int bitmapResourceId) {
					super.setBitmapResourceId(bitmapResourceId);
					this.width = getPhysicalWidth();
					this.height = getPhysicalHeight();
				}

				public void draw(Camera camera, Canvas canvas) {
					canvas.save();
					// Centres the bitmap on (35, 37) of the cell whatever its size, without using
					// the image's own x and y.
					canvas.translate(35, 37);
					canvas.drawBitmap(bitmap.get(), -width / 2, -height / 2,
							null);
					canvas.restore();
				}
			};
			// Level -2 shows the shop_whx picture, -1 the weapon's disabled picture, and any other
			// level its normal shop picture.
			weaponImage.setBitmapResourceId(weapon.getLevel() == -2 ? R.drawable.shop_whx
					: (weapon.getLevel() == -1 ? weapon.getBitmapShopDisableId()
							: weapon.getBitmapShopId()));
			addComponent(weaponImage);
			star1 = new Image(context);
			star1.setBitmapResourceId(weapon.getLevel() >= 0 ? R.drawable.shop_star_enable
					: R.drawable.shop_star_disable);
			star1.setX(5);
			star1.setY(70);
			star1.setWidth(15);
			star1.setHeight(14);
			addComponent(star1);
			star2 = new Image(context);
			star2.setBitmapResourceId(weapon.getLevel() >= 1 ? R.drawable.shop_star_enable
					: R.drawable.shop_star_disable);
			star2.setX(28);
			star2.setY(70);
			star2.setWidth(15);
			star2.setHeight(14);
			addComponent(star2);
			star3 = new Image(context);
			star3.setBitmapResourceId(weapon.getLevel() >= 2 ? R.drawable.shop_star_enable
					: R.drawable.shop_star_disable);
			star3.setX(51);
			star3.setY(70);
			star3.setWidth(15);
			star3.setHeight(14);
			addComponent(star3);
			usedImage = new Image(context) {
				@Override
				public void draw(Camera camera, Canvas canvas) {
					super.draw(camera, canvas);
				}
			};
			usedImage.setBitmapResourceId(R.drawable.shop_used);
			usedImage.setX(22);
			usedImage.setY(54);
			usedImage.setWidth(44);
			usedImage.setHeight(15);
			usedImage.setVisible(false);
			addComponent(usedImage);
		}

		@Override
		public int getPhysicalWidth() {
			return 70;
		}

		@Override
		public int getPhysicalHeight() {
			return 70;
		}

		@Override
		public boolean touch(TouchEvent event) {
			// Tapping a cell centres it through the same path as the buttons, so the listener
			// fires if the selection changes.
			ShowcaseContainer.this.setSelectIndex(weapon.getId());
			return true;
		}

		@Override
		public void draw(Camera camera, Canvas canvas) {
			super.draw(camera, canvas);
		}

		/**
		 * Stores the new level, then changes only what differs from the level just below: 0
		 * switches to bg1, the normal picture and the first star, 1 and 2 each light one more
		 * star, and -1 shows the disabled picture; other values change no image. A jump of more
		 * than one level therefore leaves earlier stars dark.
		 */
		public void setWeaponLevel(int weaponLevel) {
			weapon.setLevel(weaponLevel);
			switch (weaponLevel) {
			case 0:
				bg.setBitmapResourceId(R.drawable.shop_img_weapon_bg1);
				weaponImage.setBitmapResourceId(weapon.getBitmapShopId());
				star1.setBitmapResourceId(R.drawable.shop_star_enable);
				break;
			case 1:
				star2.setBitmapResourceId(R.drawable.shop_star_enable);
				break;
			case 2:
				star3.setBitmapResourceId(R.drawable.shop_star_enable);
				break;
			case -1:
				weaponImage.setBitmapResourceId(weapon
						.getBitmapShopDisableId());
				break;
			}
		}

		public void use() {
			usedImage.setVisible(true);
		}

		public void unuse() {
			usedImage.setVisible(false);
		}
	}

	/**
	 * The scrolling strip: holds the cells, the slide target and the selected index, and sets
	 * every cell's position and size whenever its x changes.
	 */
	private final class MainContainer extends Container {
		/**
		 * targetX is where the slide ends; directionToBig tells whether it grows x; live marks a
		 * slide in progress; selectIndex is the last index computed, -1 until the first move.
		 */
		private int targetX;
		private boolean directionToBig;
		private boolean live;
		private int selectIndex;

		{
			selectIndex = -1;
		}

		private MainContainer(Context context) {
			super(context);
		}

		/**
		 * Steps the target one cell (80 pixels) from the current target, not from the current x,
		 * so quick repeated taps add up; it stops at the last cell.
		 */
		public void nextWeapon() {
			if (selectIndex + 1 < components.size()) {
				targetX -= LITTLE_WIDTH + GAP;
				startMove();
			}
		}

		public void preWeapon() {
			if (selectIndex - 1 >= 0) {
				targetX += LITTLE_WIDTH + GAP;
				startMove();
			}
		}

		/**
		 * Index 3 gives 160 - 240 = -80, the x that puts cell 3 in the big slot.
		 */
		public void setSelectIndex(int index) {
			targetX = COUNT / 2 * (LITTLE_WIDTH + GAP) - index
					* (LITTLE_WIDTH + GAP);
			startMove();
		}

		/**
		 * Rounds x to the nearest multiple of 80, halves away from zero: x = 130 gives (130 + 40)
		 * / 80 * 80 = 160, and x = -50 gives (-50 - 40) / 80 * 80 = -80.
		 */
		public void autoAlign() {
			targetX = (x + (int) Math.signum(x) * (LITTLE_WIDTH + GAP) / 2)
					/ (LITTLE_WIDTH + GAP) * (LITTLE_WIDTH + GAP);
			startMove();
		}

		private void startMove() {
			// The direction is fixed when the move starts; update uses it to tell which side of
			// targetX means arrival.
			directionToBig = targetX > x;
			live = true;
			// The index of the cell that sits in the big slot at targetX; targetX -80 gives (160 +
			// 80) / 80 = 3.
			int tmpSelectIndex = (COUNT / 2 * (LITTLE_WIDTH + GAP) - targetX)
					/ (LITTLE_WIDTH + GAP);
			// Only a real change is reported, so moving again to the same cell calls no listener.
			if (tmpSelectIndex != this.selectIndex) {
				if (selectChangeListener != null) {
					selectIndex = tmpSelectIndex;
					selectChangeListener.onChange(tmpSelectIndex);
				}
				selectIndex = tmpSelectIndex;
			}
		}

		/**
		 * Slides by passTime / 2 pixels per update and snaps to targetX instead of overshooting it.
		 */
		public void update(int passTime) {
			// Example: passTime 33 moves 16 pixels per update; going from x 0 to target -80 passes
			// -16, -32, -48, -64 and snaps to -80 on the fifth update.
			super.update(passTime);
			if (live) {
				if (directionToBig) {
					if (getX() + passTime / 2 < targetX) {
						setX(getX() + passTime / 2);
					} else {
						live = false;
						setX(targetX);
					}
				} else {
					if (getX() - passTime / 2 > targetX) {
						setX(getX() - passTime / 2);
					} else {
						live = false;
						setX(targetX);
					}
				}
			}
		}

		@Override
		public int getPhysicalWidth() {
			return 800;
		}

		@Override
		public int getPhysicalHeight() {
			return 118;
		}

		public void setX(int x) {
			super.setX(x);
			// tmpMid is the last cell fully on the small left side; tmpOffset, 0 to 79, is how far
			// the strip has moved past that boundary and blends the sizes of the shrinking cell
			// tmpMid + 1 and the growing cell tmpMid + 2.
			int tmpMid = (COUNT / 2 * (LITTLE_WIDTH + GAP) - x)
					/ (LITTLE_WIDTH + GAP) - 1;
			int tmpOffset = (COUNT / 2 * (LITTLE_WIDTH + GAP) - x)
					% (LITTLE_WIDTH + GAP);
			// Cells right of the blended pair get an extra 22 pixels, the width the big cell
			// gains; 0.275 * 80 = 22, so the growing cell's extra shift falls from 22 toward 0 as
			// tmpOffset rises.
			int i = 0;
			for (Component component : components) {
				if (i <= tmpMid) {
					// 左端
					component.setX(i * (LITTLE_WIDTH + GAP));
					component.setY(11);
					component.setWidth(LITTLE_WIDTH);
					component.setHeight(LITTLE_HEIGHT);
				} else if (i > tmpMid + 2) {
					// 右端
					component.setX(i * (LITTLE_WIDTH + GAP) + 22);
					component.setY(11);
					component.setWidth(LITTLE_WIDTH);
					component.setHeight(LITTLE_HEIGHT);
				} else if (i == tmpMid + 1) {
					// 主要变大的
					component.setX(i * (LITTLE_WIDTH + GAP));
					// Example x = 120: tmpMid = -1 and tmpOffset = 40, so cell 0 is 81 x 85 at y 5
					// and cell 1 is 81 x 84 at x 91, y 5, halfway between small and big; at x =
					// 160 cell 0 is the full 92 x 96 at y 0.
					component.setY((int) (0.13095239F * tmpOffset));
					component.setHeight((int) (-0.26190478F * tmpOffset + BIG_HEIGHT));
					component.setWidth((int) (tmpOffset * -0.275F + BIG_WIDTH));
				} else {
					// 显示的
					component.setX((int) (i * (LITTLE_WIDTH + GAP)
							+ (tmpOffset * -0.275F + 22.0F)));
					component.setY((int) (-0.13095239F * tmpOffset + 11.0F));
					component.setHeight((int) (0.26190478F * tmpOffset + LITTLE_HEIGHT));
					component.setWidth((int) (0.275F * tmpOffset + LITTLE_WIDTH));
				}
				i++;
			}
		}
	}

	/**
	 * Receives the index now in the big slot, called from startMove only when that index changes.
	 */
	public static interface SelectChangeListener {
		public void onChange(int newSelectIndex);
	}

}
