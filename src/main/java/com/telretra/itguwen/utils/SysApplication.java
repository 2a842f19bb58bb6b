/*
 * A process-wide singleton holding weak references to the Activities passed to addActivity. Each
 * add first drops entries whose Activity has been collected, then appends the new one.
 */
package com.telretra.itguwen.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的主界面Activity（单例）
 */
public class SysApplication {

	private static SysApplication instance;
	// 弱引用，已销毁的Activity可以被回收
	private List<WeakReference<Activity>> activityList = new LinkedList<WeakReference<Activity>>();

	private SysApplication() {
	}

	/**
	 * Synchronized lazy creation, so concurrent first calls still share one instance.
	 */
	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	/**
	 * 添加Activity到列表中
	 */
	public void addActivity(Activity activity) {
		// 去掉已被回收的
		for (int i = activityList.size() - 1; i >= 0; i--) {
			if (activityList.get(i).get() == null) {
				activityList.remove(i);
			}
		}
		activityList.add(new WeakReference<Activity>(activity));
	}
}
