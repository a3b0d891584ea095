/*
 * Wraps OpenGL ES 2.0 resource creation and drawing for textures and a full-screen textured quad,
 * and reports failures as Result values instead of throwing. Each creation step runs through
 * check, which runs a block and then drains glGetError. Any GL error raised by the block, or left
 * pending before it, turns the call into an error and lets an onError callback free the half-built
 * object. createShader chains compileShader, linkShaderProgram and four location lookups into one
 * Shader, and Shader.draw renders a Texture from createTexture using that texture's transform.
 * Every GL call here needs a GL context current on the calling thread.
 */
package com.amazonaws.ivs.broadcast;

import strings.StringFormatter;
import text.TextConcat;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

class GLManager {
    /**
     * Holds a GL texture name together with its target and a 4x4 column-major texture-coordinate
     * matrix that draw feeds to the uTexMatrix uniform.
     */
    public static class Texture implements Releasable {

        // Context-specific texture ID
        int id;
        final int targetType;
        static final int texture2DTarget = GLES20.GL_TEXTURE_2D;
        static final int textureExternalTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        /**
         * Starts as sixteen zeros. Until it is filled, draw maps every texture coordinate to
         * (0,0), so the whole quad samples a single texel.
         */
        float[] transform;
        long presentationTimestamp = 0;

        private Texture(int id, int target) {
            this.id = id;
            this.targetType = target;
            this.transform = new float[16];
        }

        @Override
        public void release() {
            // A negative id marks a released texture, so calling release twice deletes the GL name
            // only once.
            if(id >= 0) {
                GLES20.glDeleteTextures(1, new int[]{id}, 0);
                id = -1;
            }
        }

        public void setPresentationTimestamp(long presentationTimestamp) {
            this.presentationTimestamp = presentationTimestamp;
        }
    }

    /**
     * glGetError reports one flag per call and clears it, so the loop keeps calling until
     * GL_NO_ERROR and gathers every code under one label. It returns null when nothing was
     * pending.
     */
    private static GLException checkInternal(String label) {
        int error;
        GLError ret = null;
        while ( (error = GLES20.glGetError()) != android.opengl.GLES20.GL_NO_ERROR) {
            if(ret == null)
                ret = new GLError(label);
            ret.appendErrorCode(error);
        }
        return (ret == null) ? null : new GLException(ret);
    }

    /**
     * Runs r and returns null on success. Errors left over from earlier GL calls are also drained
     * here and are reported under this label.
     */
    public static GLException check(String label, Runnable r) {
        r.run();
        return checkInternal(label);
    }

    /**
     * Runs s and then checks for GL errors. On an error the produced value, which may already own
     * GL objects, is handed to onError (when non-null) so it can be freed, and only the error is
     * returned.
     */
    public static <THIS> Result<GLException, THIS> check(String label, Supplier<THIS> s, Consumer<THIS> onError) {
        THIS ret = s.get();
        GLException glError = checkInternal(label);
        if(glError != null) {
            if(onError != null)
                onError.accept(ret);
            return Result.error(glError);
        }
        return Result.value(ret);
    }

    /**
     * Works like the three-argument form, but a value that passes the GL error check must also
     * pass extraCheck, which must be non-null. A failing predicate also calls onError and yields a
     * GLError labelled with the label plus " post condition failed".
     */
    public static <THIS> Result<GLException, THIS> check(String label, Supplier<THIS> s, Consumer<THIS> onError, Predicate<THIS> extraCheck) {
        THIS ret = s.get();
        GLException glError = checkInternal(label);
        if(glError != null) {
            if(onError != null)
                onError.accept(ret);
            return Result.error(glError);
        }
        if(!extraCheck.test(ret)) {
            if(onError != null)
                onError.accept(ret);
            return Result.error(new GLException(new GLError(TextConcat.concat(label, " post condition failed"))));
        }
        return Result.value(ret);
    }

    public static class Shader implements Releasable {
        public static class Drawable {
            /**
             * Four corners of clip space in triangle-strip order: bottom-left, bottom-right,
             * top-left, top-right. The strip forms triangles 0-1-2 and 1-2-3, which together cover
             * the whole viewport.
             */
            private static final float[] POSITIONS = new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
            /**
             * Texture coordinates match POSITIONS one-to-one, so before uTexMatrix is applied,
             * corner (-1,-1) samples (0,0) and corner (1,1) samples (1,1).
             */
            private static final float[] TEXCOORDS = new float[]{0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
            private static final int[] INDICES = new int[]{0, 2, 3, 1, 0, 3};

            static final int VERTEX_COUNT = 4;
            /**
             * Byte distance between consecutive vertices: two floats of four bytes each.
             */
            static final int POSITION_STRIDE = 8;
            static final int TEXCOORD_STRIDE = 8;

            static final FloatBuffer POSITION_BUF;
            static final FloatBuffer TEXCOORD_BUF;
            static final IntBuffer INDEX_BUF;

            public static FloatBuffer createFloatBuffer(float[] values) {
                // GL reads vertex data through a native pointer, so the buffer must be direct and
                // in native byte order.
                final ByteBuffer bb = ByteBuffer.allocateDirect(values.length * Float.BYTES);
                bb.order(ByteOrder.nativeOrder());
                final FloatBuffer floatBuffer = bb.asFloatBuffer();
                floatBuffer.put(values);
                ((Buffer) floatBuffer).rewind();
                return floatBuffer;
            }

            public static IntBuffer createIntBuffer(int[] values) {
                final ByteBuffer bb = ByteBuffer.allocateDirect(values.length * Integer.BYTES);
                bb.order(ByteOrder.nativeOrder());
                final IntBuffer intBuffer = bb.asIntBuffer();
                intBuffer.put(values);
                ((Buffer) intBuffer).rewind();
                return intBuffer;
            }

            static {
                POSITION_BUF = createFloatBuffer(POSITIONS);
                TEXCOORD_BUF = createFloatBuffer(TEXCOORDS);
                INDEX_BUF = createIntBuffer(INDICES);
            }
        }

        /**
         * Passes positions through uMVPMatrix (identity in draw) and maps each texture coordinate
         * through uTexMatrix, keeping only x and y for the fragment stage.
         */
        private static final String VERTEX_SHADER =
                "uniform mat4 uMVPMatrix;"
                + "uniform mat4 uTexMatrix;"
                + "attribute vec4 aPosition;"
                + "attribute vec4 aTextureCoord;"
                + "varying vec2 vTextureCoord;"
                + "void main() {"
                + "gl_Position = uMVPMatrix * aPosition;"
                + "vTextureCoord = (uTexMatrix * aTextureCoord).xy;"
                + "}";

        /**
         * Samples an external OES texture. The extension directive needs its own line, hence the
         * newline; the remaining statements can run together because each one ends with a
         * semicolon.
         */
        private static final String FRAGMENT_SHADER_EXT =
                "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;"
                + "varying vec2 vTextureCoord;"
                + "uniform samplerExternalOES sTexture;"
                + "void main() {"
                + "gl_FragColor = texture2D(sTexture, vTextureCoord).rgba;"
                + "}";

        /**
         * Same sampling for ordinary 2D textures; createShader picks it for any target other than
         * external OES.
         */
        private static final String FRAGMENT_SHADER_2D =
                "precision mediump float;"
                + "varying vec2 vTextureCoord;"
                + "uniform sampler2D sTexture;"
                + "void main() {"
                + "gl_FragColor = texture2D(sTexture, vTextureCoord).rgba;"
                + "}";

        private static final float[] IDENTITY_MATRIX = new float[16];

        static {
            Matrix.setIdentityM(IDENTITY_MATRIX, 0);
        }

        /**
         * Renders the texture over the whole viewport as one triangle strip and returns null or
         * the collected GL error. The sampler uniform is never set, so it reads texture unit 0,
         * which is why unit 0 is activated before binding.
         */
        public GLException draw(GLManager.Texture texture) {
            return GLManager.check("Draw",()-> {
                GLES20.glUseProgram(mProgramHandle);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(texture.targetType, texture.id);

                GLES20.glUniformMatrix4fv(mMVPMatrixLocation, 1, false, IDENTITY_MATRIX, 0);
                GLES20.glUniformMatrix4fv(mTexMatrixLocation, 1, false, texture.transform, 0);
                GLES20.glEnableVertexAttribArray(mPositionLocation);
                GLES20.glVertexAttribPointer(mPositionLocation, 2, GLES20.GL_FLOAT, false, Drawable.POSITION_STRIDE, Drawable.POSITION_BUF);
                GLES20.glEnableVertexAttribArray(mTexCoordLocation);
                GLES20.glVertexAttribPointer(mTexCoordLocation, 2, GLES20.GL_FLOAT, false, Drawable.TEXCOORD_STRIDE, Drawable.TEXCOORD_BUF);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, Drawable.VERTEX_COUNT);
                GLES20.glDisableVertexAttribArray(mPositionLocation);
                GLES20.glDisableVertexAttribArray(mTexCoordLocation);

                // Unbinding the texture and the program keeps this draw's state from carrying over
                // into later GL code on the same context.
                GLES20.glBindTexture(texture.targetType, 0);
                GLES20.glUseProgram(0);
            });
        }

        @Override
        public void release() {
            GLES20.glDeleteProgram(mProgramHandle);
        }

        private final int mProgramHandle;
        private final int mMVPMatrixLocation;
        private final int mTexMatrixLocation;
        private final int mPositionLocation;
        private final int mTexCoordLocation;


        private Shader(int programHandle, int positionLocation, int texCoordLocation,
                       int mvpMatrixLocation, int texMatrixLocation) {
            mProgramHandle = programHandle;
            mPositionLocation = positionLocation;
            mTexCoordLocation = texCoordLocation;
            mMVPMatrixLocation = mvpMatrixLocation;
            mTexMatrixLocation = texMatrixLocation;
        }

        /**
         * Looks up a uniform and rejects -1, which GL returns for a name that is not an active
         * uniform.
         */
        private static Result<GLException,Integer> assignUniformLocation(final int programHandle, String name) {
            return check(StringFormatter.join(
                    "Assign uniform ",
                    name
            ), () -> GLES20.glGetUniformLocation(programHandle, name), null, new UniformLocationValidator());
        }

        private static Result<GLException,Integer> assignAttribLocation(final int programHandle, String name) {
            return check(StringFormatter.join(
                    "Assign attribute ",
                    name
            ), () -> GLES20.glGetAttribLocation(programHandle, name), null, new ShaderPredicate());
        }

        /**
         * Unboxes its argument, so a null id throws NullPointerException.
         */
        public static boolean isUniformLocationValid(Integer id) {
            return id >= 0;
        }

        public static boolean isAttribLocationValid(Integer id) {
            return id >= 0;
        }

        /**
         * glCreateProgram returns 0 on failure, so 0 is rejected without a query. Any other id is
         * valid only if its last link succeeded.
         */
        public static boolean isShaderProgramValid(Integer id) {
            if (id == 0) {
                return false;
            }
            final int[] e = new int[1];
            GLES20.glGetProgramiv(id, GLES20.GL_LINK_STATUS, e, 0);
            return e[0] != 0;
        }

        /**
         * True only if the shader's last compile succeeded.
         */
        public static boolean isShaderCompiled(Integer shaderId) {
            final int[] e = new int[1];
            GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, e, 0);
            return e[0] != 0;
        }

        /**
         * The supplier returns the program id even when linking fails. On a GL error or a failed
         * postcondition, that id is passed to GamingPortraitConfigurator as the onError callback.
         */
        private static Result<GLException, Integer> createShaderProgram(int vShaderId, int fShaderId) {
            return check("Create Shader Program", () -> {
                final int programId = GLES20.glCreateProgram();
                GLES20.glAttachShader(programId, vShaderId);
                GLES20.glAttachShader(programId, fShaderId);
                GLES20.glLinkProgram(programId);
                return programId;
            }, new GamingPortraitConfigurator(), new ShaderIdPredicate());
        }

        /**
         * Creates and compiles a shader of the given type. On any failure, the id goes to the
         * ShaderDeleter callback.
         */
        private static Result<GLException, Integer> createShader(int type, String vShaderSource) {
            return check("Create Vertex Shader", () -> {
                final int id = GLES20.glCreateShader(type);
                GLES20.glShaderSource(id, vShaderSource);
                GLES20.glCompileShader(id);
                return id;
            }, new ShaderDeleter(), new ShaderPredicate2());
        }

        /**
         * These public entry points return raw Result types over the private creators.
         */
        public static Result linkShaderProgram(int vertex, int fragment) {
            return createShaderProgram(vertex, fragment);
        }

        public static Result compileShader(int shaderType, String source) {
            return createShader(shaderType, source);
        }

        public static Result findUniformLocation(int programHandle, String name) {
            return assignUniformLocation(programHandle, name);
        }

        public static Result findAttribLocation(int programHandle, String name) {
            return assignAttribLocation(programHandle, name);
        }
    }

    /**
     * A NEAREST min filter avoids the default mipmap filter, which would leave a texture without
     * mipmaps incomplete. Clamp-to-edge is required for non-power-of-two sizes in ES 2.0, and
     * external OES textures permit only these kinds of settings. Because the Texture is built
     * inside the checked block, on a GL error it is passed to TextureReleaser before the error is
     * returned.
     */
    public static Result<GLException, Texture> createTexture(int target) {
        final int[] idHolder = new int[1];
        return check("Create Texture", () -> {
            GLES20.glGenTextures(1, idHolder, 0);
            GLES20.glBindTexture(target, idHolder[0]);
            GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindTexture(target, 0);
            return new Texture(idHolder[0], target);
        }, new TextureReleaser());
    }

    /**
     * Builds a Shader for texTarget: the external-OES fragment shader for GL_TEXTURE_EXTERNAL_OES,
     * and the 2D one for anything else.
     */
    public static Result<GLException, Shader> createShader(int texTarget) {
        String fragmentShader = (texTarget == android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES) ? Shader.FRAGMENT_SHADER_EXT : Shader.FRAGMENT_SHADER_2D;

        // Accumulates every failure, so a single returned error reports all the steps that failed.
        GLException errors = new GLException();

        // Both shaders are compiled even if the first one fails, so both compile errors can be
        // reported together.
        Result<GLException,Integer>  vertexShaderId = Shader.compileShader(GLES20.GL_VERTEX_SHADER, Shader.VERTEX_SHADER)
                .ifError(errors::accumulate);

        Result<GLException, Integer> fragmentShaderId = Shader.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader)
                .ifError(errors::accumulate);

        // Whichever shader did compile is deleted before returning, so a partial failure leaves no
        // shader object behind.
        if(!errors.errors.isEmpty()) {
            if(!vertexShaderId.isError())
                GLES20.glDeleteShader(vertexShaderId.getValue());
            if(!fragmentShaderId.isError())
                GLES20.glDeleteShader(fragmentShaderId.getValue());
            return Result.error(errors);
        }
        Result<GLException, Integer> programId = Shader.linkShaderProgram(vertexShaderId.getValue(), fragmentShaderId.getValue());
        // Shaders attached to a program are only flagged for deletion and stay alive while the
        // program exists, so deleting them right after linking is allowed and prevents leaks.
        GLES20.glDeleteShader(vertexShaderId.getValue());
        GLES20.glDeleteShader(fragmentShaderId.getValue());
        // A link error is returned on its own; errors is still empty at this point.
        if(programId.isError())
            return Result.error(programId.getError());

        final int pId = programId.getValue();


        // All four lookups run even after one fails, so every missing name is reported. getValue
        // is reached only when none of them failed.
        Result<GLException, Integer> pPos = Shader.findAttribLocation(pId, "aPosition").ifError(errors::accumulate);
        Result<GLException, Integer> pCoord = Shader.findAttribLocation(pId, "aTextureCoord").ifError(errors::accumulate);
        Result<GLException, Integer> pMVPM = Shader.findUniformLocation(pId, "uMVPMatrix").ifError(errors::accumulate);
        Result<GLException, Integer> pTexM = Shader.findUniformLocation(pId, "uTexMatrix").ifError(errors::accumulate);
        // Any failed lookup leaves the program unusable, so the program is deleted here.
        if(!errors.errors.isEmpty())
            GLES20.glDeleteProgram(pId);
        return errors.errors.isEmpty() ?
                Result.value(new Shader(pId, pPos.getValue(), pCoord.getValue(), pMVPM.getValue(), pTexM.getValue())) :
                Result.error(errors);
    }
}
