// Stand-in for EasyPhotos' ImageEngine: the album's engine type (the app's GlideEngine implements it); the stand-in album loads nothing through it.
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
