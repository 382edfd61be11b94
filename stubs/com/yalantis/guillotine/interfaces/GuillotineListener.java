/*
 * Stand-in for the guillotine menu library's listener, which no registry reached here serves:
 * only what MainActivity calls.
 */
package com.yalantis.guillotine.interfaces;

public interface GuillotineListener
{
    
    void onGuillotineOpened();
    
    void onGuillotineClosed();
}
