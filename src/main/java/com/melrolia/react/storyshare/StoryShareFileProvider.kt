/*
 * A FileProvider subclass that adds no behaviour of its own, so all URI serving is inherited.
 */
package com.melrolia.react.storyshare

import androidx.core.content.FileProvider

class StoryShareFileProvider : FileProvider()
