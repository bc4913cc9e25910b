/*
 * Single-method hook that receives one result value of type T.
 */
package com.github.galromex.onlineshops.web;

public interface Callback<T> {
    void execute(T object);
}
