package queue;

import command.BleCommand;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The commands waiting to be sent, in order, with the lock that guards them.
 */
public final class CommandQueue {
    /**
     * Readers must hold the lock too, as the list itself is not synchronized.
     */
    public ArrayList commands;
    public ReentrantLock lock;

    public void enqueue(BleCommand command) {
        // Locked before the try, so unlock runs only after the lock is held.
        this.lock.lock();
        try {
            this.commands.add(command);
        } finally {
            this.lock.unlock();
        }
    }
}
