/*
 * Sets up an EGL display, an RGBA configuration, a rendering context and a window surface bound to
 * an Android SurfaceView, and tears them down again. initSurface either stores all three handles
 * in the fields and returns true, or undoes what it created and returns false with the fields left
 * as they were. release reads those fields and destroys the surface, then the context, then the
 * display, setting each field to null. A second call, or one made before a successful init, skips
 * every step whose field is already null.
 */
package com.lorreno.common.play;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorreno.common.log.Logger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class SurfaceInfo {

    /**
     * Held as Object and cast back to the EGL types in release; all three stay null until
     * initSurface succeeds.
     */
    Object mEglDisplay = null;
    Object mEglSurface = null;
    Object mEglContext = null;

    public boolean initSurface(SurfaceView surfaceView) {
        Logger.d("Surface_test", "initSurfaceInfo");
        EGLContext context = null;
        EGLDisplay display = null;
        EGLConfig eglConfig = null;
        EGLSurface eglSurface = null;

        EGL10 egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        //egl initialize
        int[] versions = new int[2];
        egl.eglInitialize(display, versions);

        // 8 bits per RGBA channel, OpenGL ES 2 renderable
        int[] attrib_list =
                {
                        12324,
                        8,
                        12323,
                        8,
                        12322,
                        8,
                        12321,
                        8,
                        12352,
                        4,
                        EGL10.EGL_NONE
                };

        int[] numberOfConfigs = new int[1];
        // The first call passes a null array, so EGL only reports how many configurations match;
        // that count sizes the array for the second call.
        egl.eglChooseConfig(display,
                attrib_list, null, 0, numberOfConfigs);

        int numCount = numberOfConfigs[0];
        // No matching configuration: the display initialised above is terminated before returning,
        // and the fields are not touched because display is a local.
        if (numCount <= 0) {
            if (display != null) {
                egl.eglTerminate(display);
                display = null;
            }
            return false;
        }

        EGLConfig[] eglConfigs = new EGLConfig[numCount];

        egl.eglChooseConfig(display,
                attrib_list, eglConfigs, numCount, numberOfConfigs);

        // The first of the matching configurations is used for both the context and the surface.
        eglConfig = eglConfigs[0];

        int[] contextAttrib_list = {
                0x3098,
                2,
                EGL10.EGL_NONE
        };

        //create context
        context = egl.eglCreateContext(display,
                eglConfig, EGL10.EGL_NO_CONTEXT,
                contextAttrib_list);

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        //native view attach egl
        try {
            // The SurfaceHolder serves as the native window; an exception here is turned into
            // EGL_NO_SURFACE so both kinds of failure share one cleanup path.
            eglSurface = egl.eglCreateWindowSurface(display, eglConfig, surfaceHolder, null);
        } catch (Exception e) {
            eglSurface = EGL10.EGL_NO_SURFACE;
        }
        if (eglSurface == EGL10.EGL_NO_SURFACE) {
            // On failure the context is unbound and destroyed and the display terminated, in that
            // order, and the method returns false.
            egl.eglMakeCurrent(display,
                    EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_CONTEXT);
            egl.eglDestroyContext(display, context);
            context = null;
            egl.eglTerminate(display);
            display = null;
            return false;
        }

        // The fields are written only after every step has succeeded, so release never receives a
        // partial set from this method.
        mEglDisplay = display;
        mEglSurface = eglSurface;
        mEglContext = context;
        return true;
    }

    public void release() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        if (mEglSurface != null) {
            Logger.d("Surface_test", "uinitSurface");
            // Unbinding first lets EGL free the surface at once instead of deferring the destroy
            // while it is current.
            egl.eglMakeCurrent((EGLDisplay) mEglDisplay, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroySurface((EGLDisplay) mEglDisplay, (EGLSurface) mEglSurface);
            mEglSurface = null;
        }

        if (mEglContext != null) {
            // Unbinding again covers the case where the surface field was already null but a
            // context remains.
            egl.eglMakeCurrent((EGLDisplay) mEglDisplay,
                    EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_CONTEXT);

            egl.eglDestroyContext((EGLDisplay) mEglDisplay, (EGLContext) mEglContext);
            mEglContext = null;
        }

        if (mEglDisplay != null) {
            // The display goes last because the surface and the context above are destroyed
            // through it.
            egl.eglTerminate((EGLDisplay) mEglDisplay);
            mEglDisplay = null;
        }

    }
}
