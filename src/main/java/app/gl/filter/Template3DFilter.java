/*
 * Wraps a lazily built GL ES 2.0 program that draws indexed, textured triangles with a second mask
 * texture and an integer mask mode. use() compiles the program on its first call, caches the
 * locations and makes the program current. The bind and set methods write uniforms or texture
 * state, so they come after use(). The main texture goes on unit 0 and the mask on unit 1.
 * drawElements always enables both the position and texture-coordinate arrays, so both pointers
 * must be set before each draw.
 */
package app.gl.filter;

import static android.opengl.GLES20.*;

import android.opengl.GLES20;
import android.util.Log;

import com.prilaren.utils.EncryptShaderUtil;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import shader.ShaderUtil;

public class Template3DFilter {
    private final String vertexShaderSource;
    private final String fragmentShaderSource;
    private int programId = 0;
    private int maskModeLocation;
    private int positionLocation;
    private int texCoordLocation;
    private int maskTextureLocation;
    private int textureLocation;

    public Template3DFilter() {
        vertexShaderSource = EncryptShaderUtil.instance.getShaderStringFromAsset("glsl/layervs.glsl");
        fragmentShaderSource = EncryptShaderUtil.instance.getShaderStringFromAsset("glsl/layerfs.glsl");
    }

    private void loadLocations() {
        positionLocation = glGetAttribLocation(programId, "aPos");
        texCoordLocation = glGetAttribLocation(programId, "aTexCoord");
        maskModeLocation = glGetUniformLocation(programId, "maskMode");
        textureLocation = glGetUniformLocation(programId, "texture");
        maskTextureLocation = glGetUniformLocation(programId, "maskTexture");
    }

    public void bindMaskTexture(int textureId) {
        glActiveTexture(GL_TEXTURE1);
        glBindTexture(GL_TEXTURE_2D, textureId);
        // The sampler uniform takes the unit index 1, not the texture id. GL_TEXTURE1 stays active
        // for any texture calls that follow.
        glUniform1i(maskTextureLocation, 1);
    }

    public void setTexCoordPointer(FloatBuffer vtBuffer, int stride) {
        if (vtBuffer == null) {
            return;
        }

        vtBuffer.position(0);
        glVertexAttribPointer(texCoordLocation, stride, GL_FLOAT, false, 4 * stride, vtBuffer);
    }

    public void bindTexture(int textureId) {
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, textureId);
        glUniform1i(textureLocation, 0);
    }

    public void setPositionPointer(FloatBuffer verticesBuffer, int stride) {
        if (verticesBuffer == null) {
            return;
        }

        verticesBuffer.position(0);
        glVertexAttribPointer(positionLocation, stride, GL_FLOAT, false, 4 * stride, verticesBuffer);
    }

    public void drawElements(ShortBuffer indicesBuffer, int drawCount) {
        if (indicesBuffer == null) {
            return;
        }

        glEnableVertexAttribArray(positionLocation);
        glEnableVertexAttribArray(texCoordLocation);

        indicesBuffer.position(0);
        glDrawElements(GL_TRIANGLES, drawCount, GL_UNSIGNED_SHORT, indicesBuffer);

        glDisableVertexAttribArray(positionLocation);
        glDisableVertexAttribArray(texCoordLocation);
    }

    public void unbind() {
        glUseProgram(0);
    }

    public void release() {
        if (programId != 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
    }

    /**
     * Applies linear filtering and the given wrap mode to whatever texture is bound on the active
     * unit. Call it right after bindTexture or bindMaskTexture for the texture it should affect.
     */
    public void setTextureParams(int wrap) {
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, wrap);
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, wrap);
    }

    public void setMaskMode(int mode) {
        glUniform1i(maskModeLocation, mode);
    }

    /**
     * Clears the binding only on the active unit. After bindMaskTexture that is unit 1, so unit 0
     * stays bound.
     */
    public void unbindTexture() {
        glBindTexture(GL_TEXTURE_2D, 0);
    }

    public void use() {
        if (programId == 0) {
            try {
                programId = ShaderUtil.createProgram(vertexShaderSource, fragmentShaderSource);
            } catch (RuntimeException e) {
                // The error is logged and the method returns with no program current. programId
                // stays 0, so the next call retries.
                Log.e("Template3DFilterLog", "wrong when create program: ", e);
                return;
            }
            loadLocations();
        }

        GLES20.glUseProgram(programId);
    }
}
