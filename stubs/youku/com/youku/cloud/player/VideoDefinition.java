/*
 * Stand-in for the Youku cloud player's VideoDefinition (com.youku.cloud.player), part of the
 * plain stand-in of the player written for this project from the app's calls: the preferred
 * picture quality. The stand-in decodes nothing, so it only keeps the choice.
 */
package com.youku.cloud.player;

public enum VideoDefinition {
    VIDEO_HD
}
