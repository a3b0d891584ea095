package com.amazonaws.ivs.player;

import android.graphics.SurfaceTexture;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

final class VideoFrameTransformer implements SurfaceTexture.OnFrameAvailableListener,
        Releasable, Experimental {
    @Override
    public Experiments.Experiment getDescription() {
        return Experiments.Experiment.ANDROID_GPU;
    }

    private final Consumer<Object> analyticsCallback;
    private final Consumer<RuntimeException> errorCallback;

    private EGLManager eglManager;
    private EGLSurface offscreenSurface = null;

    // External texture for decoder output
    private SurfaceTexture surfaceTexture;
    private GLManager.Texture textureExternal;
    private HardwareInfo info;



    private GLManager.Shader textureExternalShader;

    private Surface inputSurface = null;
    private final LinkedList<DecodedImageBuffer> samplesToBeRendered;
    private final Performance.Monitor performanceMonitor;
    private EGLManager.IVSSurface outputRenderSurface = null;

    // Samples are rendered on a separate single thread with the gl context.
    private ExecutorService renderExecutor;

    // This handler is to bind the surfaceTexture frame available to the
    // orchestrator thread instead of a random thread
    private Handler renderHandler;
    private Future<DecodedImageBuffer> sampleInFlight = null;
    private long FrameIndex = 0L;
    private final AtomicBoolean paused;
    private final AtomicBoolean wantsFrame;
    private long presentationTimestampPlug;

    public VideoFrameTransformer(Consumer<RuntimeException> errorCallback, Consumer<Object> analyticsCallback) {
        this.samplesToBeRendered = new LinkedList<>();
        this.errorCallback = errorCallback;
        this.analyticsCallback = analyticsCallback;
        this.performanceMonitor = new Performance.Monitor();
        this.paused = new AtomicBoolean();
        this.wantsFrame = new AtomicBoolean();
        // Negative means no plug.
        this.presentationTimestampPlug = -1;
        // Starts paused; play must be called before any sample is rendered.
        this.paused.set(true);
        this.wantsFrame.set(false);
    }

    /** Expose the input surface the decoder renders into */
    public Surface getInputSurface() {
        return inputSurface;
    }

    /**
     * @return The latest sample timestamp - first sample timestamp
     */
    public synchronized long bufferDurationUs() {
        // Zero when empty and for a single sample. This relies on samples being queued in
        // timestamp order.
        return this.samplesToBeRendered.isEmpty() ? 0 : this.samplesToBeRendered.getLast().presentationTimeUs - this.samplesToBeRendered.getFirst().presentationTimeUs;
    }

    /**
     * Remove all samples in the queue.
     */
    public void flush() {
        // Note: we wait for the sample in flight only.
        synchronized (this) {
            // Waits only for a sample that is still running. Its exceptions are ignored, and
            // finished or cancelled futures are simply left in place.
            if (this.sampleInFlight != null && !this.sampleInFlight.isCancelled() && !this.sampleInFlight.isDone()) {
                try {
                    this.sampleInFlight.get();
                } catch (Exception ignored) {
                }
                this.sampleInFlight = null;
            }

            for (DecodedImageBuffer b : this.samplesToBeRendered) {
                b.release();
            }
            this.samplesToBeRendered.clear();
            // Re-armed so the first sample queued after the flush can be scheduled.
            this.wantsFrame.set(true);
        }

        // Wait until the tasks already queued on the render executor have run
        CountDownLatch latch = new CountDownLatch(1);
        // The executor is single-threaded and FIFO, so when this latch task runs, every render
        // task submitted before it has finished. Call flush before renderExecutor is shut down,
        // since submit then throws RejectedExecutionException. An interrupt returns without
        // waiting.
        this.renderExecutor.submit(latch::countDown);
        try {
            latch.await();
        } catch (InterruptedException e) {
            // Nothing to do really...
        }
    }

    /**
     * Constructs internal state, GL resources, frame buffers etc.
     * @param eglManager The global shared resources and egl context
     * @param info Hardware information reported with the analytics events.
     * @return True if init is successful
     */
    public boolean init(@NonNull EGLManager eglManager, @NonNull HardwareInfo info) {
        boolean result;
        // The handler thread and executor are created before any GL setup, so they exist even when
        // init returns false.
        try (Performance.Trackable ignored = performanceMonitor.time("init")) {
            // A HandlerThread allows to post messages directly on its
            // message loop. A handler is simply a way to communicate
            // with a thread message loop
            final HandlerThread orchestratorThread = new HandlerThread("RenderOrchestrator", Process.THREAD_PRIORITY_DISPLAY);
            orchestratorThread.start();
            renderHandler = new Handler(orchestratorThread.getLooper());

            this.eglManager = eglManager;
            this.info = info;

            // SingleThreadExecutor guarantees FIFO ordering (onFrameAvailable happens before onFrameRendered)
            renderExecutor = Executors.newSingleThreadExecutor(
                    VideoFrameTransformer::newRenderThread
            );

            // The left branch reports the EGL error and makes init return false.
            result = eglManager.createEGLOffscreenSurface().fold(
                    this::reportOffscreenSurfaceError
                    , res -> {
                        offscreenSurface = res;
                        return eglManager.currentCall(
                                () -> GLManager.createShader(GLES11Ext.GL_TEXTURE_EXTERNAL_OES),
                                res
                        ).fold(e -> {
                            // Shader creation failure is reported, and init returns false.
                            errorCallback.accept(e);
                            return false;
                        }, res1 -> {
                            textureExternalShader = res1;
                            return true;
                        }
                    );
                }
            );
        }
        // If texture creation fails, the error goes to errorCallback and inputSurface stays null
        // even though init returns true.
        if (result) {
            inputSurface = createInputSurface();
            analyticsCallback.accept(
                     GPUAnalyticsEvent.createInitEvent(
                            info,
                            performanceMonitor.getSnapshot("init")
                    )
            );
        }
        return result;
    }


    /**
     * Callback when the opengl texture external is updated with a frame from
     * the video decoder. It is called on the render handler thread.
     * @param st SurfaceTexture to which the video decoder connects.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        // Get the queue status before posting the frame.
        boolean lastFrame = this.samplesToBeRendered.isEmpty() && this.sampleInFlight == null;
        // lastFrame is read on the handler thread before submitting. With nothing queued or in
        // flight, the frame is drawn in the same task right after capture. Otherwise the draw is
        // queued behind pending render tasks.
        try {
            this.renderExecutor.submit(() -> {
                    this.eglManager.currentCall(
                                    () -> {
                                        try (Performance.Trackable ignored = performanceMonitor.time("capture")) {
                                            // Copy the decoded image buffer to the texture external

                                            st.updateTexImage();

                                            // The transformation matrix and timestamp must be read AFTER the
                                            // call to updateTexImage, otherwise they belong to the previous
                                            // buffer.
                                            st.getTransformMatrix(this.textureExternal.transform);
                                            // Read after updateTexImage so the timestamp matches
                                            // the newly latched buffer.
                                            this.textureExternal.setPresentationTimestamp(st.getTimestamp());
                                        }
                                    },
                                    outputRenderSurface.eglSurface
                            );

                            // With nothing else queued, render synchronously; otherwise queue
                            // the rendering behind the pending tasks.
                            if (lastFrame) {
                                onFrameRendered(textureExternal.id, textureExternal.targetType, textureExternal.presentationTimestamp);
                            } else {
                                this.renderExecutor.submit(
                                        () -> onFrameRendered(textureExternal.id, textureExternal.targetType, textureExternal.presentationTimestamp));
                            }
                        }
                );
        } catch (RejectedExecutionException ignored) {
            // The executor rejects tasks once it has been shut down; the frame is dropped.
        }

        // Schedule a new frame to be rendered asynchronously
        this.renderNextSample(null);
    }

    /**
     * Draws the last captured frame texture onto the output surface.
     */
    public void onFrameRendered(int id, int target, long presentationTimeUs) {
        // While paused, nothing is drawn and no next sample is scheduled from here.
        if (this.paused.get()) return;
        // Raised before drawing, so renderNextSample may schedule another sample while this frame
        // is presented.
        this.wantsFrame.set(true);

        final EGLManager.IVSSurface renderSurface = this.outputRenderSurface;
        if (renderSurface != null) {
        this.eglManager.currentCall(
                () -> {
                    try (Performance.Trackable ignored = performanceMonitor.time("render")) {
                        // Set on every draw because the output surface size can change between
                        // frames.
                        GLES20.glViewport(0, 0, renderSurface.width(), renderSurface.height());

                        GLException err = textureExternalShader.draw(this.textureExternal);
                        if (err != null) {
                            Log.e("VideoFrameTransformer", "Exception " + err);
                            this.errorCallback.accept(err);
                        }
                        if (!(this.outputRenderSurface == null)) {
                            // Converts microseconds to the nanoseconds EGL expects, e.g. 33_333 µs
                            // becomes 33_333_000 ns.
                            this.outputRenderSurface.setPresentationTimestamp(presentationTimeUs * 1000);
                            // Buffers are only swapped while playing.
                            final boolean printError = !this.paused.get() ?
                                    !this.outputRenderSurface.swapBuffers() :
                                    false;
                            if (printError) {
                                this.errorCallback.accept(new EGLException("EGLSwapBuffers fail", 0));
                            }
                        }
                    }
                },
                renderSurface.eglSurface
        );
        }

        this.FrameIndex++;
        // Report status every 1800 rendered frames
        final int statusFrameCount = 1800;
        // With 1800 frames, e.g. one report every 30 s at 60 fps. The counters and monitors are
        // reset so each report covers only the last 1800 frames.
        if (this.FrameIndex >= statusFrameCount) {
            analyticsCallback.accept(GPUAnalyticsEvent.createStatusEvent(
                    this.info,
                    this.performanceMonitor.getSnapshot("capture"),
                    this.performanceMonitor.getSnapshot("transform"),
                    this.performanceMonitor.getSnapshot("render"))
            );
            this.FrameIndex = 0;
            this.performanceMonitor.reset("capture");
            this.performanceMonitor.reset("transform");
            this.performanceMonitor.reset("render");
        }

        // Schedule the next sample
        this.renderNextSample(null);
    }


    /**
     * Only sets the flag. Queued samples remain until flushed or released.
     */
    public synchronized void pause() {
        this.paused.set(true);
    }

    public synchronized void play() {
        // Only the paused-to-playing transition raises wantsFrame; repeated play calls do nothing.
        if (this.paused.compareAndSet(true, false)) {
            this.wantsFrame.set(true);
        }
    }

    @Override
    public void release() {
        // Flush must run while the executor still accepts tasks.
        this.flush();
        // Cleared so renderNextSample cannot schedule any more samples during teardown.
        this.wantsFrame.set(false);
        this.renderExecutor.shutdown();
        try {
            // Waits at most 5 s; teardown continues even if tasks are still running.
            this.renderExecutor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            this.errorCallback.accept(new RuntimeException(e.getMessage()));
        }

        // GL objects are released with the offscreen surface current, since the output surface may
        // already be gone.
        this.eglManager.currentCall(
                () -> {
                    this.samplesToBeRendered.clear();
                    if (this.surfaceTexture != null) {
                        this.surfaceTexture.release();
                    }
                    if (this.textureExternal != null) {
                        this.textureExternal.release();
                    }
                    if (this.textureExternalShader != null) {
                        this.textureExternalShader.release();
                    }
                },
                this.offscreenSurface
        );

        if (this.outputRenderSurface != null) {
            this.outputRenderSurface.release();
        }
        this.eglManager.releaseSurface(this.offscreenSurface);

        // Quit the render handler thread
        this.renderHandler.getLooper().quitSafely();
    }




    /**
     * Takes an incoming frame and enqueues it for future rendering.
     * When a new frame is wanted, the oldest queued sample is scheduled for rendering on the
     * renderExecutor thread.
     *
     * @param sample: the frame to enqueue, or null to only schedule the next queued sample.
     */
    public synchronized void renderNextSample(DecodedImageBuffer sample) {
        // While paused, incoming samples are released instead of queued.
        if (this.paused.get()) {
            // Incoming samples are released so their buffers are not held while paused. Samples
            // already queued stay.
            if (sample != null) sample.release();
            return;
        }

        if (sample != null) {
            this.samplesToBeRendered.add(sample);
        }

        // Nothing to render yet, or the next sample is past the presentation timestamp plug.
        if (this.samplesToBeRendered.isEmpty() || (
                this.presentationTimestampPlug >= 0 && this.samplesToBeRendered.peek().presentationTimeUs > this.presentationTimestampPlug
        )) {
            // Clears a finished in-flight sample so the next one can be scheduled once the queue
            // refills.
            if (this.sampleInFlight != null && (this.sampleInFlight.isDone() || this.sampleInFlight.isCancelled())) {
                this.sampleInFlight = null;
                this.wantsFrame.set(true);
            }
            return;
        }

        // Only one sample is scheduled per raised wantsFrame. If the render fails or throws,
        // wantsFrame is raised again so the next sample can go. On success it stays false until
        // onFrameRendered or the finished in-flight checks raise it.
        if (this.wantsFrame.compareAndSet(true, false)) {
            // Remove oldest element from queue
            final DecodedImageBuffer buffer = this.samplesToBeRendered.remove();
            Callable<DecodedImageBuffer> renderTask = () -> {
                        this.eglManager.currentCall(
                                () -> {
                                    try {
                                        if (!buffer.render()) {
                                            this.wantsFrame.set(true);
                                        }
                                    } catch (Exception e) {
                                        this.wantsFrame.set(true);
                                        Log.e("VideoFrameTransformer", "Sample.render failed: " + e);
                                    }
                                },
                                outputRenderSurface.eglSurface
                        );
                        // Release only after the sample has been rendered in the egl context.
                        buffer.release();
                        return buffer;
                    };
            this.sampleInFlight = this.renderExecutor.submit(renderTask);
        } else if (this.sampleInFlight != null && (this.sampleInFlight.isDone() || this.sampleInFlight.isCancelled())) {
            // The previous sample has finished; allow the next one to be rendered.
            this.sampleInFlight = null;
            this.wantsFrame.set(true);
        }
    }
    /**
     * Replaces the EGL surface that frames are rendered to.
     * A null surface only releases the current one.
     */
    public boolean setOutputSurface(Surface surface) {
        // The old surface is always released first. If creation fails, outputRenderSurface stays
        // null and the error is reported.
        if (this.outputRenderSurface != null) {
            this.outputRenderSurface.release();
            this.outputRenderSurface = null;
        }
        // A null surface only releases the current one.
        if (surface == null) return true;
        return this.eglManager.createIVSSurface(surface).fold(
                this::reportOutputSurfaceError
                , result -> {
                    this.outputRenderSurface = result;
                    return true;
                }
        );
    }

    public synchronized void setPresentationTimestampPlug(long presentationTimestampPlug) {
        this.presentationTimestampPlug = presentationTimestampPlug;
    }

    /**
     * Queues a decoded sample for rendering on the render handler thread.
     */
    public void submitVideoSample(DecodedImageBuffer buffer) {
        // Keeps queue updates on the orchestrator thread.
        renderHandler.post(() -> renderNextSample(buffer));
    }

    /**
     * Returns a surface where the decoder can send the decoded sample
     */
    private Surface createInputSurface() {
        // Create the texture with the offscreen surface current
        try (Performance.Trackable ignored = this.performanceMonitor.time("createInputSurface")) {
            // The offscreen surface is made current because an output surface may not exist yet.
            Result<GLException, GLManager.Texture> r = this.eglManager.currentCall(
                    () -> GLManager.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES), offscreenSurface);
            return r.fold(this::reportInputSurfaceError, this::createSurfaceForTexture);
        }
    }


    private Boolean reportOffscreenSurfaceError(EGLException exception) {
        errorCallback.accept(exception);
        return false;
    }

    private Boolean reportOutputSurfaceError(EGLException exception) {
        errorCallback.accept(exception);
        return false;
    }

    private Surface reportInputSurfaceError(GLException exception) {
        errorCallback.accept(exception);
        return null;
    }

    private Surface createSurfaceForTexture(GLManager.Texture texture) {
        this.textureExternal = texture;
        this.surfaceTexture = new SurfaceTexture(texture.id);
        // Binding surfaceTexture to the renderHandler looper
        this.surfaceTexture.setOnFrameAvailableListener(this, renderHandler);
        return new Surface(this.surfaceTexture);
    }

    private static Thread newRenderThread(Runnable r) {
        Thread t = new Thread(r);
        t.setName("RenderExecutor");
        // Rendering runs at maximum thread priority to keep frame latency low.
        t.setPriority(Thread.MAX_PRIORITY);
        return t;
    }


}
