// Stand-in for the cocos2d-x engine's GL view: no renderer runs here, so queued events run on
// the view's own GL thread, a HandlerThread.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private static Cocos2dxGLSurfaceView instance;

	private final Handler glHandler;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		HandlerThread glThread = new HandlerThread("GLThread");
		glThread.start();
		glHandler = new Handler(glThread.getLooper());
		instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	@Override
	public void queueEvent(Runnable r) {
		// GLSurfaceView's own queueEvent works only after setRenderer has started its thread.
		glHandler.post(r);
	}
}
