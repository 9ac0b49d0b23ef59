package sensory

import com.visa.CheckmarkMode
import com.visa.CheckmarkTextOption

/**
 * Represents a configuration for the application's sensory features.
 *
 * @property backdropColor The background color of the sensory module.
 * @property foregroundColor The foreground color of the sensory module.
 * @property soundEnabled Determines if sound feedback is enabled.
 * @property hapticEnabled Determines if haptic feedback is enabled.
 * @property checkmarkMode The mode for displaying the checkmark.
 * @property checkmarkText The text options for the checkmark.
 * @property languageCode The language code for the sensory module.
 * @property languages The languages supported by the sensory module.
 */
data class SensoryConfig(
    val backdropColor: Int,
    val foregroundColor: Int,
    val soundEnabled: Boolean,
    val hapticEnabled: Boolean,
    val checkmarkMode: CheckmarkMode,
    val checkmarkText: CheckmarkTextOption,
    val languageCode: String,
    val languages: LanguageList
)
