/*
 * Sets up process-wide state at startup: it stores the application context in a static field,
 * starts the traffic monitor and configures the shared image loader. onTerminate stops the monitor
 * again.
 */
package com.syrovan.app;

import android.app.Application;
import android.content.Context;

import com.syrovan.trafficstat.TrafficMonitor;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class YunApplication extends Application {
	public static ImageLoader imageLoader = null;

	//ImageLoader相关配置
	public ImageLoaderConfiguration imageLoaderConfig = null; 
	
	/**
	 * Holds the application context, so other classes can reach a Context without an Activity; it
	 * stays null until onCreate runs.
	 */
	public static Context appContext = null;

	@Override
	public void onCreate() {
		super.onCreate();
		
		appContext = getApplicationContext();
		
		TrafficMonitor.getInstance().start();
		
		//设置图片缓存大小为内存50%
		imageLoaderConfig = new ImageLoaderConfiguration.Builder(this)
	        .memoryCacheSizePercentage(50)
	        .memoryCache(new WeakMemoryCache())
	        .threadPoolSize(5)
	        .build();
	    
		// 初始化参数
	    imageLoader = ImageLoader.getInstance();
	    // ImageLoader must be initialised with a configuration before it can load images.
	    imageLoader.init(imageLoaderConfig);
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		
		// Android calls onTerminate only in emulated processes, so on real devices the monitor is
		// never stopped from here.
		TrafficMonitor.getInstance().stop();
	}
}
