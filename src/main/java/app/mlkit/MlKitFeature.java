/*
 * Lists five ML Kit feature kinds as enum constants.
 */
package app.mlkit;

public enum MlKitFeature {
    FACE_DETECTION,
    SMART_REPLY,
    TRANSLATE,
    ENTITY_EXTRACTION,
    TOXICITY_DETECTION,
}
