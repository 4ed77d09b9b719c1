/*
 * Fills fixed QR-code generation defaults (pattern, mode, clip skip, control weight and a negative
 * prompt) into the request, but only when the QR input names an edit message type.
 */
package app.generator.config

import com.dranonix.art.generator.repository.taskData.TaskData
import errors.ErrorCode

/**
 * 配置二维码消息的相关请求参数
 */
internal class QrCodeDefaultsConfigurer<T> : TaskDataHandler<T>() {


    override fun fillRequest(taskData: TaskData) {
        // A null edit message type reports GENERATE_REQUEST_DATA_ERROR through fail, so no request
        // goes out without these defaults.
        taskData.qrCodeInput.qrCodeEditMessageType?.let {
            val request = taskData.aiDreamRequestData
            with(request) {
                pattern = 0
                mode = 1
                clipSkip = 2
                controlWeight = 0.6f
                np =
                    "EasyNegative,[:(badhandv4:1.5):0.7],(bad-hands-5:1.2),(negative_hand-neg:1.5),nsfw,lowres,bad anatomy,bad hands,text,error,missing fingers,extra digit,fewer digits,cropped,worst quality,low quality,normal quality,jpeg artifacts,signature,watermark,username,blurry,"
            }
        } ?: fail(ErrorCode.GENERATE_REQUEST_DATA_ERROR)
    }
}
