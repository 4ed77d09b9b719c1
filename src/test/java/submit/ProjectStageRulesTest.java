/*
 * Checks which request ProjectStage fills in on a TaskData for each style kind and for an instruct
 * edit. Each case goes through built, which first writes a fake upload URL, a mask URL derived
 * from it and a prompt into the task's outputs, then runs the stage with a callback that records
 * error codes and a next step that records what it is handed. Each test then reads the task's
 * request objects and asserts that only the one for its kind carries the prompt or image.
 */
package submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.repository.taskData.TaskData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.task.DreamRequestBuilder;
import app.task.TaskDataBuilder;
import errors.ErrorCode;
import kotlin.Unit;

/** The request the editor's submit chain builds for each kind of task and style (ProjectStage). */
@RunWith(RobolectricTestRunner.class)
public class ProjectStageRulesTest {

    /** Runs the stage on the task as the chain has it after the upload; fails the test when it stops. */
    private static TaskData built(TaskData task, String uploaded) {
        task.getImageOutput().setUploadImageUrl(uploaded);
        task.getImageOutput().setUploadMaskUrl(uploaded == null ? null : uploaded + ".mask");
        task.getPromptOutput().setPrompt("a cat");
        List<ErrorCode> codes = new ArrayList<>();
        List<TaskData> passed = new ArrayList<>();
        ProjectStage<TaskData> stage = new ProjectStage<>();
        // The callback and the next step are both set before handle, so codes and passed show
        // whether the stage stopped or went on.
        stage.setCallback(new SubmitCallback() {
            @Override
            public void onResult(ErrorCode code, SubmitResult result) {
                codes.add(code);
            }

            @Override
            public boolean onCancel() {
                return false;
            }
        });
        stage.setNext(data -> {
            passed.add(data);
            return Unit.INSTANCE;
        });
        stage.handle(task);
        // An empty list means the stage reported no error code, and a single entry of this very
        // task means it handed the task on exactly once.
        assertEquals(List.of(), codes);
        assertEquals(List.of(task), passed);
        return task;
    }

    private static DreamStyleItem style(int mode, boolean newStyle, boolean comfyUI) {
        DreamStyleItem style = DreamStyleItem.createNoStyleItem();
        style.stylesId = "test_style";
        style.mode = mode;
        style.newStyleDream = newStyle;
        style.comfyUI = comfyUI;
        return style;
    }

    @Test
    public void eachStyleKindBuildsItsOwnRequest() {
        // Mode 1 with neither flag and no image gives a classic request with the prompt and no
        // new-style request; the P2P request object exists but stays empty.
        TaskData classic = built(TaskDataBuilder.INSTANCE.buildPromptTaskFromStyle(style(1, false, false), "a cat", null), null);
        assertNotNull(classic.getAiDreamRequestData().prompt);
        assertEquals(1, classic.getAiDreamRequestData().mode);
        assertNull(classic.getAiDreamNewStyleRequestData());
        assertNull(classic.getAiDreamP2PRequestData().prompt);

        TaskData newStyle = built(TaskDataBuilder.INSTANCE.buildPromptTaskFromStyle(style(1, true, false), "a cat", null), null);
        assertEquals("test_style", newStyle.getAiDreamNewStyleRequestData().taskInfos.get(0).styleId);
        // The SDXL mode must give a wider canvas than mode 1 under the new style; only the widths
        // are compared.
        TaskData sdxl = built(TaskDataBuilder.INSTANCE.buildPromptTaskFromStyle(style(DreamStyleItem.MODE_SDXL, true, false), "a cat", null), null);
        int[] canvas = sdxl.getAiDreamNewStyleRequestData().taskInfos.get(0).canvasResolution;
        int[] small = newStyle.getAiDreamNewStyleRequestData().taskInfos.get(0).canvasResolution;
        assertTrue(canvas[0] > small[0]);

        // A ComfyUI style sends the uploaded URL, not the local name x.png, as promptImg, and
        // leaves the classic request without a prompt.
        TaskData comfyUI = built(TaskDataBuilder.INSTANCE.buildPromptTaskFromStyle(style(1, false, true), "a cat", "x.png"), "http://host/x.png");
        assertEquals("http://host/x.png", comfyUI.getAiDreamComfyUIRequestData().promptImg);
        assertNull(comfyUI.getAiDreamRequestData().prompt);
    }

    @Test
    public void imageToImageSendsTheUploadAndAnInstructEditTheUploadAndItsMask() {
        TaskData image = built(TaskDataBuilder.INSTANCE.buildPromptTaskFromStyle(style(1, false, false), "a cat", "x.png"), "http://host/x.png");
        assertEquals("http://host/x.png", image.getAiDreamRequestData().promptImg);
        assertNull(image.getAiDreamP2PRequestData().prompt);

        // The 1.2f and 6f arguments come back as imgCfg and textCfg, and the mask sent is the one
        // built derives from the upload, not m.png.
        TaskData edit = built(DreamRequestBuilder.buildPixToPixTask("a cat", "x.png", "m.png", null, 1.2f, 6f, null, -1L, 2, null),
                "http://host/x.png");
        assertEquals("a cat", edit.getAiDreamP2PRequestData().prompt);
        assertEquals("http://host/x.png.mask", edit.getAiDreamP2PRequestData().maskImg);
        assertEquals(6f, edit.getAiDreamP2PRequestData().textCfg, 0f);
        assertEquals(1.2f, edit.getAiDreamP2PRequestData().imgCfg, 0f);
        assertNull(edit.getAiDreamRequestData().prompt);
    }
}
