/*
 * Wraps one ExecutorService. Every Type, including the default branch, makes a fixed pool of size
 * threads, so size must be at least 1 or newFixedThreadPool throws.
 */
package com.evnemex.mcss.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A thread pool of the given type and size.
 */
public class ThreadPoolUtils {

    public enum Type {
        FixedThread
    }

    final ExecutorService executor;

    public ThreadPoolUtils(Type type, int size) {
        switch (type) {
            case FixedThread:
            default:
                executor = Executors.newFixedThreadPool(size);
                break;
        }
    }
}
