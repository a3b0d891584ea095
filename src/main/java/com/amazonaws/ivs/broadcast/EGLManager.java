/*
 * Wraps EGL14 so the broadcast code can set up an OpenGL ES context and draw into Android or
 * offscreen surfaces. create builds a display, a config and a context in a chain of Result steps,
 * trying OpenGL ES 3 first and starting over with ES 2 if any step fails. Each EGL call whose
 * outcome matters goes through check, which turns the thread's EGL error into an EGLException
 * inside a Result. IVSSurface pairs one EGLSurface with its manager for size queries, presentation
 * timestamps, buffer swaps and release. release unbinds the context, then destroys the context and
 * terminates the display.
 */
package com.amazonaws.ivs.broadcast;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import androidx.annotation.NonNull;

// Provide partial apis over EGL
class EGLManager implements Releasable {
    /**
     * Stays 0 unless version1 built this instance; it then holds the microseconds between the
     * start of create and construction.
     */
    private long initTime = 0;
    private EGLConfig mEGLConfig;
    private EGLContext mEGLContext;

    private EGLDisplay mEGLDisplay;

    {
        // Instance initializers run before the constructor body, so these sentinels are replaced
        // at once by the constructor's arguments; they matter again once release restores them.
        mEGLDisplay = EGL14.EGL_NO_DISPLAY;
        mEGLContext = EGL14.EGL_NO_CONTEXT;
    }

    /**
     * Private, so instances only come from the static factories, after display, config and context
     * already exist.
     */
    private EGLManager(EGLDisplay display, EGLConfig config, EGLContext context) {
        mEGLDisplay = display;
        mEGLConfig = config;
        mEGLContext = context;
    }

    /**
     * Holds its manager so every EGL call uses the manager's current display; releasing it
     * destroys only this surface, never the context.
     */
    public class IVSSurface implements Releasable {
        /**
         * One-slot output buffer shared by width and height queries; it holds whichever value was
         * queried last.
         */
        private final int[] status = new int[1];
        EGLManager helper;
        EGLSurface eglSurface;

        private IVSSurface(EGLManager helper, EGLSurface surface) {
            this.helper = helper;
            this.eglSurface = surface;
        }

        // Get Height in px
        public int height() {
            // The boolean from eglQuerySurface is ignored, so a failed query returns whatever
            // status last held, 0 before any query.
            EGL14.eglQuerySurface(helper.getEGLDisplay(), eglSurface, EGL14.EGL_HEIGHT, status, 0);
            return status[0];
        }

        @Override
        public void release() {
            helper.releaseSurface(eglSurface);
        }

        // In Nanos
        public void setPresentationTimestamp(long timestampNS) {
            // Sets the timestamp that EGL attaches to the next frame swapped on this surface.
            EGLExt.eglPresentationTimeANDROID(helper.getEGLDisplay(), eglSurface, timestampNS);
        }

        /**
         * Returns false on failure; eglGetError on the same thread then gives the reason.
         */
        public boolean swapBuffers() {
            return EGL14.eglSwapBuffers(helper.getEGLDisplay(), eglSurface);
        }

        // Get Width in px
        public int width() {
            EGL14.eglQuerySurface(helper.getEGLDisplay(), eglSurface, EGL14.EGL_WIDTH, status, 0);
            return status[0];
        }
    }

    /**
     * eglGetError reports only the latest error on the calling thread and then resets it, so the
     * check must directly follow the call on that thread; null means success.
     */
    public static EGLException check(String desc, Runnable callback) {
        callback.run();
        return checkInternal(desc);
    }

    public static <V> Result<EGLException, V> check(String desc, Supplier<V> supplier) {
        V value = supplier.get();
        EGLException exception = checkInternal(desc);
        if (exception != null) {
            return Result.error(exception);
        }
        return Result.value(value);
    }

    /**
     * The predicate runs only once EGL reports success; its failure uses code -1, which no EGL
     * error code takes.
     */
    public static <V> Result<EGLException, V> check(String desc, Supplier<V> supplier, Predicate<V> predicate) {
        V value = supplier.get();
        EGLException exception = checkInternal(desc);
        if (exception != null) {
            return Result.error(exception);
        }
        if (!predicate.test(value)) {
            return Result.error(new EGLException(desc + " post condition failed", -1));
        }
        return Result.value(value);
    }

    private static EGLException checkInternal(String desc) {
        int errorCode = EGL14.eglGetError();
        if (errorCode != EGL14.EGL_SUCCESS) {
            return new EGLException(desc, errorCode);
        } else {
            return null;
        }
    }

    /**
     * Same as create with no shared context, so the new context shares objects with none.
     */
    public static Result<EGLException, EGLManager> create() {
        return create(null);
    }

    /**
     * Asks for 8 bits per RGBA channel; a majorEGLVersion of 3 requests configs usable by both ES3
     * and ES2, and any other value requests ES2 only. At most one config is returned, since
     * configs has length 1.
     */
    private static Result<EGLException, EGLConfig> createConfig(EGLDisplay display, int majorEGLVersion) {
        // Config for frame buffer
        int[] configAttribs = {
                EGL14.EGL_RED_SIZE, 8, // actual bit size for each component
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, majorEGLVersion == 3 ? EGLExt.EGL_OPENGL_ES3_BIT_KHR | EGL14.EGL_OPENGL_ES2_BIT : EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE};

        EGLConfig[] configs = new EGLConfig[1];
        int[] configsCount = new int[1];

        boolean success = EGL14.eglChooseConfig(
                display,
                configAttribs,
                0,
                configs,
                0,
                configs.length,
                configsCount,
                0
        );
        // eglChooseConfig can succeed yet match nothing, so a count of 0 is also an error, with
        // code 0.
        if (!success || configsCount[0] == 0) {
            return Result.error(new EGLException("EGL choose config failed", 0));
        } else {
            return Result.value(configs[0]);
        }
    }

    private static Result<EGLException, EGLContext> createContext(EGLDisplay display, EGLConfig config, EGLContext sharedContext, int majorEGLVersion) {
        return check("Create EGL Context", () -> {
            int[] contextAttribs = {
                    EGL14.EGL_CONTEXT_CLIENT_VERSION,
                    majorEGLVersion,
                    EGL14.EGL_NONE};

            // A null sharedContext becomes EGL_NO_CONTEXT, so the context shares objects with no
            // other.
            EGLContext context = EGL14.eglCreateContext(
                    display,
                    config,
                    null == sharedContext ? EGL14.EGL_NO_CONTEXT : sharedContext,
                    contextAttribs,
                    0);
            return context;
        });
    }

    private static Result<EGLException, EGLDisplay> createDisplay() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        // Caught before any initialization and reported with code -1, because no EGL error is set
        // in this case.
        if (display == EGL14.EGL_NO_DISPLAY) {
            return Result.error(new EGLException("No display connection is available", -1));
        }
        return check("EGL Initialize", new DispatchSupplier(0, display), new EglDisplayPredicate());
    }

    public static Result<EGLException, EGLManager> create(EGLContext sharedContext) {
        long initTime = System.nanoTime();
        // initTime is taken once, so elapsed times logged or stored later include a failed ES3
        // attempt.
        Result<EGLException, EGLManager> result = createDisplay().flatMap(display -> createConfig(display, 3).flatMap(new EglConfigContextFunction(sharedContext, initTime, display)));
        if (result.isOk()) {
            return result;
        }
        // A new display is created for the ES2 attempt; the ES3 error is dropped, and if both
        // fail, the ES2 error is returned.
        return createDisplay().flatMap(display -> createConfig(display, 2).flatMap(new EglConfigContextSupplierFunction(sharedContext, initTime, display)));
    }

    /**
     * No error check happens here; EGL returns EGL_NO_SURFACE on failure, and the cause is left
     * for eglGetError.
     */
    public static EGLSurface createScreenSurfaceFor(EGLManager helper, Surface surface) {
        int[] surfaceAttribs = {
                EGL14.EGL_NONE
        };

        EGLSurface eglSurface = EGL14.eglCreateWindowSurface(
                helper.mEGLDisplay,
                helper.mEGLConfig,
                surface,
                surfaceAttribs,
                0
        );

        return eglSurface;
    }

    public static EGLDisplay displayOf(EGLDisplay display) {
        return display;
    }

    public static Result createTimed(long initTime, EGLDisplay display, EGLConfig config, EGLContext context) {
        long now = System.nanoTime();
        // Nanoseconds divided by 1000 give whole microseconds: a start 2,500,000 ns earlier logs
        // 2500us.
        Logging.i("EGL initialization: " + (now - initTime) / 1000 + "us");
        return Result.value(new EGLManager(display, config, context));
    }

    public static Result version1(long initTime, EGLDisplay display, EGLConfig config, EGLContext context) {
        EGLManager manager = new EGLManager(display, config, context);
        manager.initTime = (System.nanoTime() - initTime) / 1000;
        return Result.value(manager);
    }

    public static Result version2(long initTime, EGLDisplay display, EGLConfig config, EGLContext context) {
        // Makes a client-version-2 context that shares objects with the passed context and passes
        // the result on through flatMap.
        return createContext(display, config, context, 2).flatMap(new EglDisplayContextFunction(initTime, config, display));
    }

    public static Result version3(long initTime, EGLDisplay display, EGLConfig config, EGLContext context) {
        return createContext(display, config, context, 3).flatMap(new EglContextConfigFunction(initTime, config, display));
    }

    /**
     * A 1x1 pbuffer is enough to make the context current when there is no window to draw to.
     */
    public static EGLSurface createOffscreenSurfaceFor(EGLManager helper) {
        int[] surfaceAttribs = {
                EGL14.EGL_WIDTH, 1,
                EGL14.EGL_HEIGHT, 1,
                EGL14.EGL_NONE};

        EGLSurface eglSurface = EGL14.eglCreatePbufferSurface(
                helper.mEGLDisplay,
                helper.mEGLConfig,
                surfaceAttribs,
                0
        );

        return eglSurface;
    }

    /**
     * Passing creation through check means an EGL error raised right after creation becomes an
     * error Result.
     */
    public Result<EGLException, EGLSurface> createEGLOffscreenSurface() {
        return check("Create Pbuffer Surface", new EglReleasableSupplier(this, 0));
    }

    public Result<EGLException, EGLSurface> createEGLScreenSurface(@NonNull Surface surface) {
        return check("Create Window Surface", new EglSurfaceBinder(this, surface));
    }

    public Result<EGLException, IVSSurface> createIVSSurface(Surface surface) {
        if (surface == null) {
            // A null surface selects the 1x1 offscreen pbuffer, and a non-null one a window
            // surface; both are wrapped for this manager.
            return createEGLOffscreenSurface().map(eglSurface -> new IVSSurface(this, eglSurface));
        }
        return createEGLScreenSurface(surface).map(eglSurface -> new IVSSurface(this, eglSurface));
    }

    public static boolean initializeDisplay(EGLDisplay display) {
        int[] major = new int[2];
        // eglInitialize writes the major version to slot 0 and the minor to slot 1 of this one
        // array; only the success flag is kept.
        return EGL14.eglInitialize(display, major, 0, major, 1);
    }

    /**
     * If the callback throws, the final unbind is skipped and the context stays current on this
     * thread.
     */
    public void currentCall(Runnable callback, EGLSurface surface) {
        makeCurrent(surface);
        callback.run();
        makeCurrent();
    }

    public <V> V currentCall(Supplier<V> supplier, EGLSurface surface) {
        makeCurrent(surface);
        V value = supplier.get();
        makeCurrent();
        return value;
    }

    public EGLConfig getEGLConfig() {
        return mEGLConfig;
    }

    public EGLContext getEGLContext() {
        return mEGLContext;
    }

    public EGLDisplay getEGLDisplay() {
        return mEGLDisplay;
    }

    public String getString(int name) {
        if (mEGLDisplay == EGL14.EGL_NO_DISPLAY) {
            return "";
        }

        // glGetString reads from the context current on the calling thread, so this context must
        // be current there first.
        return GLES20.glGetString(name);
    }

    /**
     * Detaches any context and surfaces from the calling thread; currentCall and release rely on
     * it.
     */
    public void makeCurrent() {
        EGL14.eglMakeCurrent(
                mEGLDisplay,
                EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_CONTEXT
        );
    }

    public void makeCurrent(EGLSurface surface) {
        EGL14.eglMakeCurrent(
                mEGLDisplay,
                surface,
                surface,
                mEGLContext
        );
    }

    public void makeCurrent(EGLSurface draw, EGLSurface read) {
        EGL14.eglMakeCurrent(
                mEGLDisplay,
                draw,
                read,
                mEGLContext
        );
    }

    @Override
    public void release() {
        // Unbinding first matters: EGL delays destroying a context that is still current until it
        // is unbound.
        makeCurrent();

        if (mEGLContext != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglDestroyContext(mEGLDisplay, mEGLContext);
        }

        EGL14.eglReleaseThread();

        if (mEGLDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglTerminate(mEGLDisplay);
        }

        // Restoring the sentinels makes getString return "" and makes a second release skip
        // eglDestroyContext and eglTerminate.
        mEGLDisplay = EGL14.EGL_NO_DISPLAY;
        mEGLContext = EGL14.EGL_NO_CONTEXT;
        mEGLConfig = null;
    }

    public void releaseSurface(EGLSurface surface) {
        // Uses the manager's current display, which release resets, so surfaces should be
        // destroyed before the manager is released.
        EGL14.eglDestroySurface(mEGLDisplay, surface);
    }
}
