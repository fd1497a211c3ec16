// Stand-in for UpdateAppUtils' UpdateConfig: the update dialog's options.
package model

class UpdateConfig {
    /** The dialog can't be dismissed: the user must update. */
    var force: Boolean = false
}
