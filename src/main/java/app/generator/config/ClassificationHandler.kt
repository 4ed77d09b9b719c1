/*
 * Adds the detected age, gender and race to the dream request as a JSON string. If there is no
 * age/gender/race detection result, the request is left unchanged.
 */
package app.generator.config

import com.dranonix.art.generator.http.request.ClassificationInfo
import com.dranonix.art.generator.repository.taskData.TaskData
import com.dranonix.art.generator.utils.JsonUtils
class ClassificationHandler<T> : TaskDataHandler<T>() {
    override fun fillRequest(taskData: TaskData) {
        val request = taskData.aiDreamRequestData
        val detectOutput = taskData.detectOutput.ageGenderRaceGlass
        if (detectOutput != null) {
            val classificationInfo = ClassificationInfo()
            classificationInfo.age = detectOutput.age
            // Gender is encoded as 1 for male and 0 for every other result.
            classificationInfo.gender = if (detectOutput.isMale()) 1 else 0
            classificationInfo.race = detectOutput.getRace()
            request.classificationInfo = JsonUtils.toJson(classificationInfo)
        }
    }

}
