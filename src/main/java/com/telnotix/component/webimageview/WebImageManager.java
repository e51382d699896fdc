/*
 * Downloads web images for image views, sharing one download among all views that ask for the same
 * URL while it is in flight. load either starts a new ImageDownloadTask or adds the view to the
 * running task. When the task reports back through onBitmapLoaded, deliverBitmap gives the bitmap
 * to each attached view that is still waiting, then forgets the URL. Three structures share the
 * bookkeeping: URL to task, task to its views, and the set of views still waiting for an image.
 * cancelLoad detaches a view and cancels the download when that view was the last one still
 * waiting.
 */
package com.telnotix.component.webimageview;

import android.content.Context;
import android.graphics.Bitmap;

import com.telnotix.util.DebugLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WebImageManager implements  ImageDownloadTask.ImageLoadListener{
	private static WebImageManager instance;
	private Map<String, ImageDownloadTask> urlToTask = new HashMap<> ();
	private Map<ImageDownloadTask, Set<TelnoTixWebImageView>> taskToViews = new HashMap<>();
	private Set<TelnoTixWebImageView> pendingViews = new HashSet<>();
	
	public static WebImageManager getInstance() {
		if (instance == null) {
			instance = new WebImageManager();
		}
		return instance;
	}
	
	public void load(Context context, String urlString, TelnoTixWebImageView imageView, int placeholder) {
		
		ImageDownloadTask task = urlToTask.get(urlString);
		
		
		if (urlToTask.get(urlString) == null) {
			task = new ImageDownloadTask(context, urlString, placeholder, this);
			urlToTask.put(urlString, task);
			
			pendingViews.add(imageView);
			Set<TelnoTixWebImageView> views = new HashSet<>();
	        views.add(imageView);
	        taskToViews.put(task, views);
	        task.execute();
			
		} else {
			// The URL is already loading, so the view joins that task's set instead of starting a
			// second download.
			taskToViews.get(task).add(imageView);
			pendingViews.add(imageView);
		}
		
		
	}

	public void deliverBitmap(String urlString, Bitmap bitmap)
	{
	    if (!urlToTask.containsKey(urlString))
	    {
	        return;
	    }

	    ImageDownloadTask task = urlToTask.get(urlString);
	    Set<TelnoTixWebImageView> views = taskToViews.get(task);

	    for (TelnoTixWebImageView view : views)
	    {
	        if(pendingViews.contains(view))
	        {
	            view.setImageBitmap(bitmap);
	            pendingViews.remove(view);
	        }
	        else
	        {
	        	DebugLog.logDebug("************error********");
	            // 由于异步操作，有可能之前的view需要被赋予所需要url的image而并不需要了
	            // 即：在deliverbitmap操作前，cell已经被毁，并被其它cell复用
	        }
	    }
	    // Dropping both entries lets the next load of this URL start a fresh download.
	    urlToTask.remove(urlString);
	    taskToViews.remove(task);
	}	
	
	public void cancelLoad(TelnoTixWebImageView view){
         String urlString = view.urlString;
         ImageDownloadTask task = urlToTask.get(urlString);
         Set<TelnoTixWebImageView> views = taskToViews.get(task);

         if (views != null)
         {
             // Other views still wait on this download, so only this view is detached.
             if (views.size() > 1)
             {
                 views.remove(view);
                 taskToViews.put(task, views);
                 pendingViews.remove(view);
             }
             else
             {
                 // This is the last view, so the task is cancelled and forgotten only if this view
                 // is still waiting for its image.
                 if(pendingViews.contains(view))
                 {
                     urlToTask.remove(urlString);
                     taskToViews.remove(task);
                     pendingViews.remove(view);
                     task.cancel(true);
                 }
             }
         }
         else
         {
             urlToTask.remove(urlString);
             taskToViews.remove(task);
             pendingViews.remove(view);
         }
		
	}

	@Override
	public void onLoadStart() {
		
	}

	@Override
	public void onBitmapLoaded(String url, Bitmap bitmap) {
		deliverBitmap(url, bitmap);
	}

}
