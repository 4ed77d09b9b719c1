package agegender

/** Face attributes the on-device detector found: age, gender, race class and glasses. */
data class AgeGenderRaceResult(
    var age: Int = 0,
    var gender: Int = 0,
    private val raceClass: Int = 0,
    var glass: Boolean = false,
) {
    fun isMale(): Boolean = gender == 1

    fun getRace(): Int = raceClass
}
