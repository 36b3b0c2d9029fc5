package com.quaveren.base.api.http;

/**
 * Implemented by NDBaseHttpUtils; declares nothing.
 */
public interface NDHttpConfig {
}
