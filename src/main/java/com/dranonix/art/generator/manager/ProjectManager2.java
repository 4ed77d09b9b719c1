/*
 * Holds one editor session as singleton state. setProject stores the project, drops any edited
 * code and fills the selection by matching the project's block names against the lists given to
 * setShaderGroups. getGlslCode returns either the replacement code or a shader text built from the
 * blocks' parameters. Looking up an id prefers the held project, and release clears the project,
 * the code and the selection.
 */
package com.dranonix.art.generator.manager;

import com.dranonix.art.generator.bean.generativeArt.ShaderItem;
import com.dranonix.art.generator.bean.project.GenerativeArtBlock;
import com.dranonix.art.generator.bean.project.GenerativeProject;
import com.weltetec.artblocks.param.ArtBlockParamConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The project open in the generative editor: its shader lists, the blocks of it that are selected
 * (in the project's order), and its GLSL code, which the code editor may replace. Projects are
 * found through GenerativeProjectManager.
 */
public class ProjectManager2 {
    private static final ProjectManager2 INSTANCE = new ProjectManager2();

    private GenerativeProject project;
    /**
     * setShaderGroups replaces this reference and does not copy it. refresh reads whatever lists
     * are set at that moment, so lists given after setProject need a refresh() call.
     */
    private List<List<ShaderItem>> shaderGroups = new ArrayList<>();
    private final List<ShaderItem> selectedItems = new ArrayList<>();
    private String glslCode;

    public static ProjectManager2 getInstance() {
        return INSTANCE;
    }

    public GenerativeProject getProject(String projectId) {
        // Only an exact id match returns the held object, so its unsaved edits are seen. Any other
        // id, or a project without an id, is looked up in GenerativeProjectManager.
        if (project != null && project.projectID != null && project.projectID.equals(projectId)) {
            return project;
        }
        return GenerativeProjectManager.getInstance().getProject(projectId);
    }

    public void setShaderGroups(List<List<ShaderItem>> shaderGroups) {
        this.shaderGroups = shaderGroups;
    }

    public void setProject(GenerativeProject project) {
        this.project = project;
        // Code edited for the previous project is dropped here, so getGlslCode rebuilds from the
        // new blocks.
        glslCode = null;
        refresh();
    }

    /** Matches the project's blocks to the shader lists' items again. */
    public void refresh() {
        selectedItems.clear();
        if (project == null) {
            return;
        }
        // Blocks drive the outer loop, so items come out in block order. Every item whose name
        // matches a block is added, so two blocks with one name, or one name present in two lists,
        // adds duplicates.
        for (GenerativeArtBlock block : project.artBlocks) {
            for (List<ShaderItem> group : shaderGroups) {
                for (ShaderItem item : group) {
                    if (item.getArtBlockName().equals(block.artBlockName)) {
                        selectedItems.add(item);
                    }
                }
            }
        }
    }

    public List<ShaderItem> getSelectedItems() {
        // Returns a copy, so callers cannot change the list that refresh rebuilds.
        return new ArrayList<>(selectedItems);
    }

    /** The code edited in the code editor, else the project's blocks written as GLSL. */
    public String getGlslCode() {
        if (glslCode != null) {
            return glslCode;
        }
        StringBuilder code = new StringBuilder("precision mediump float;\nuniform vec2 resolution;\nuniform float time;\n");
        if (project != null) {
            for (GenerativeArtBlock block : project.artBlocks) {
                code.append("// ").append(block.category).append(": ").append(block.artBlockName).append('\n');
                for (ArtBlockParamConfig config : block.paramConfigs) {
                    // Each parameter becomes a constant named after its block (spaces as
                    // underscores) and its index. For example, block "Soft Glow" with slider value
                    // 0.5 at index 0 gives "const float Soft_Glow_0 = 0.500;". Locale.US keeps the
                    // decimal point a dot.
                    code.append(String.format(Locale.US, "const float %s_%d = %.3f;\n", block.artBlockName.replace(' ', '_'),
                            block.paramConfigs.indexOf(config), config.getSliderValue()));
                }
            }
        }
        // main() colours each pixel red and green by its position over the resolution, and swings
        // blue between 0 and 1 with time.
        return code.append("void main() {\n    gl_FragColor = vec4(gl_FragCoord.xy / resolution, 0.5 + 0.5 * sin(time), 1.0);\n}\n").toString();
    }

    public void setGlslCode(String glslCode) {
        this.glslCode = glslCode;
    }

    public void release() {
        // shaderGroups is kept, so the next setProject matches against the same lists.
        project = null;
        glslCode = null;
        selectedItems.clear();
    }
}
