/*
 * Lists the setup steps of the ready route, from Step1Online through Step11Active, ending at
 * Ready, each as a stateless data object.
 */
package ir.garlenia.live.screens.ReadyRoute

/**
 * T is always Nothing here, so each object fits any ReadyRouteState type.
 */
sealed class ReadyRouteState<out T> {
    data object Step1Online : ReadyRouteState<Nothing>()
    data object Step2GarleNia : ReadyRouteState<Nothing>()
    data object Step3Socket : ReadyRouteState<Nothing>()
    data object Step4Advertisement : ReadyRouteState<Nothing>()
    data object Step5Upgrade : ReadyRouteState<Nothing>()
    data object Step6Local : ReadyRouteState<Nothing>()
    data object Step7Login : ReadyRouteState<Nothing>()
    data object Step8Verification : ReadyRouteState<Nothing>()
    data object Step9Sync : ReadyRouteState<Nothing>()
    data object Step10Ban : ReadyRouteState<Nothing>()
    data object Step11Active : ReadyRouteState<Nothing>()
    data object Ready : ReadyRouteState<Nothing>()
}
