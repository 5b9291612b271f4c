/*
 * Builds one lazy-list item that shows the Meow server section: a header with a stop-on-first
 * switch and a help button, one row per configured server, and an add button. Every value shown is
 * read from the State parameters on each recomposition. Changes to stored settings are made
 * through suspend calls on app.settings, launched on app.appScope, and the new values only appear
 * once those States emit them. The MutableState parameters are only written here, to raise the
 * help or add flags or to set the server being edited.
 */
package com.a2i.forwarder.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.R
import com.a2i.forwarder.model.MeowServer
import com.a2i.forwarder.ui.SectionCard

import kotlinx.coroutines.launch

/**
 * The State parameters only display settings. Changes go through app.settings, while the
 * MutableState fields only open dialogs or pick the server being edited.
 */
internal class MeowSectionItem(
    private val app: A2iApp,
    private val meowStopFirst: State<Boolean>,
    private val showMeowHelp: MutableState<Boolean>,
    private val meowServers: State<List<MeowServer>>,
    private val editingMeow: MutableState<MeowServer?>,
    private val showAddMeow: MutableState<Boolean>,
) {
    /**
     * Declared as an extension on LazyItemScope, so it can only be called from inside a lazy
     * list's item content.
     */
    @Composable
    fun LazyItemScope.Content() {

    SectionCard {
                    // The switch position comes from meowStopFirst.value, and the change callback
                    // does not set it, so the switch only moves after the stored setting changes
                    // and the State emits it.
                    ChannelSectionHeader(
                        title = "Meow 转发",
                        subtitle = "鸿蒙手机推送目标",
                        letter = "M",
                        tint = Color(0xFF7E57C2),
                        painter = painterResource(R.drawable.ic_meow_logo),
                        badges = listOf("HarmonyOS"),
                        stopFirst = meowStopFirst.value,
                        onStopFirstChange = remember(app) {
                            {
                                    // remember(app) keeps the same lambda instance across
                                    // recompositions until app changes.
                                    v ->
                                app.appScope.launch {
                                    // A click callback cannot suspend, so the suspend setter is
                                    // run in a new coroutine on app.appScope.
                                    app.settings.setMeowStopOnFirst(v)
                                }
                            }
                        },
                        onHelpClick = remember { {
                                // Only sets the flag to true; nothing in this class sets it back
                                // to false.
                                showMeowHelp.value = true
                            } },
                        helpContentDescription = "Meow 配置帮助"
                    )

                    // With an empty list, the spacer and column are skipped and the add button
                    // comes straight after the header.
                    if (meowServers.value.isNotEmpty()) {
                        Spacer(Modifier.size(8.dp))
                        Column(
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // With three servers, indices 0, 1 and 2 give isFirst true only for
                            // index 0 and isLast true only for index 2; a single server is both
                            // first and last.
                            meowServers.value.forEachIndexed { i, server ->
                                // Arguments: server, isFirst, isLast, enable toggle, edit, move up, move down, delete
                                MeowServerRow(
                                    server,
                                    i == 0,
                                    i == meowServers.value.lastIndex,
                                    remember(app, server) {
                                        {
                                                // Keyed on app and server, so the callback is rebuilt
                                                // when its server changes and acts on that server's
                                                // id.
                                                enabled ->
                                            app.appScope.launch {
                                                // Only the server with this id is changed; the row's
                                                // new state shows once meowServers emits again.
                                                app.settings.setMeowEnabled(server.id, enabled)
                                            }
                                        }
                                    },
                                    remember(server) { { editingMeow.value = server } },
                                    remember(app, server) {
                                        {
                                            // The reorder is done by id in settings, and the rows
                                            // keep their old order until meowServers emits the new
                                            // list.
                                            app.appScope.launch {
                                                app.settings.moveMeow(server.id, true)
                                            }
                                        }
                                    },
                                    remember(app, server) {
                                        {
                                            app.appScope.launch {
                                                app.settings.moveMeow(server.id, false)
                                            }
                                        }
                                    },
                                    remember(app, server) {
                                        {
                                            app.appScope.launch {
                                                // The delete starts as soon as this callback runs;
                                                // this class shows no confirmation step before it.
                                                app.settings.deleteMeow(server.id)
                                            }
                                        }
                                    }
                                )
                            }
                        }
                    }

                    // remember has no keys here, so the lambda is built once; it captures a
                    // constructor field that never changes for this instance.
                    AddButton(remember { { showAddMeow.value = true } })
                }
    }
}
