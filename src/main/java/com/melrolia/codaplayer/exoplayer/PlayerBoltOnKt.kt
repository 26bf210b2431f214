package com.melrolia.codaplayer.exoplayer
