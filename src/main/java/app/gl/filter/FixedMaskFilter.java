/*
 * Draws indexed triangles with a lazily built GL ES 2.0 program that can sample a texture when a
 * uniform flag is on. use() compiles the program on its first call, caches the attribute and
 * uniform locations, and makes the program current. bindTexture and setUseTexture write uniforms,
 * so they must come after use(). A draw is setPositionPointer, then optionally setTexCoordPointer,
 * then drawElements. release() deletes the program and resets the id, so a later use() rebuilds
 * it.
 */
package app.gl.filter;

import static android.opengl.GLES20.*;

import android.opengl.GLES20;
import android.util.Log;

import com.prilaren.utils.EncryptShaderUtil;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import shader.ShaderUtil;

public class FixedMaskFilter {
    private final String vertexShaderSource;
    private final String fragmentShaderSource;
    private int programId = 0;
    private int positionLocation;
    private int texCoordLocation;
    private int textureLocation;
    private int useTextureLocation;
    /**
     * Mirrors the uUseTexture uniform so drawElements knows whether to enable the
     * texture-coordinate array.
     */
    private boolean useTexture = false;

    public FixedMaskFilter() {
        vertexShaderSource = EncryptShaderUtil.instance.getShaderStringFromAsset("glsl/fixed_mask_vs.glsl");
        fragmentShaderSource = EncryptShaderUtil.instance.getShaderStringFromAsset("glsl/fixed_mask_fs.glsl");
    }

    private void loadLocations() {
        positionLocation = glGetAttribLocation(programId, "aPos");
        texCoordLocation = glGetAttribLocation(programId, "aTexCoord");
        textureLocation = glGetUniformLocation(programId, "texture");
        useTextureLocation = glGetUniformLocation(programId, "uUseTexture");
    }

    public void setTexCoordPointer(FloatBuffer vtBuffer, int stride) {
        if (vtBuffer == null) {
            return;
        }

        vtBuffer.position(0);
        // stride is the number of components per vertex. The byte stride is 4 * stride because
        // each float takes 4 bytes, so stride 2 means 2 components every 8 bytes.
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
        if (useTexture) {
            glEnableVertexAttribArray(texCoordLocation);
        }

        indicesBuffer.position(0);
        // drawCount counts indices, not triangles: a quad made of two triangles needs 6. The
        // arrays are disabled afterwards so later programs do not inherit them.
        glDrawElements(GL_TRIANGLES, drawCount, GL_UNSIGNED_SHORT, indicesBuffer);

        glDisableVertexAttribArray(positionLocation);
        if (useTexture)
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

    public void setUseTexture(boolean use) {
        useTexture = use;
        glUniform1i(useTextureLocation, use ? 1 : 0);
    }

    public void use() {
        if (programId == 0) {
            try {
                programId = ShaderUtil.createProgram(vertexShaderSource, fragmentShaderSource);
            } catch (RuntimeException e) {
                Log.e("FixedMaskFilter", "wrong when create program: ", e);
                return;
            }
            loadLocations();
        }

        glUseProgram(programId);
    }
}
