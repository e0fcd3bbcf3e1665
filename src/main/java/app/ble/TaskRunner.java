/*
 * Timer task that, depending on kind, advances a BleManager's command queue with a 500 ms send
 * timeout, flushes a ByteWriter's pending buffer, or passes a ResponseHandler its response once it
 * carries data.
 */
package app.ble;

import command.BleCommand;

import handler.ResponseHandler;

import camera.flutter.MapHelper;

import queue.CommandQueue;

import writer.ByteWriter;

import java.util.TimerTask;

public final class TaskRunner extends TimerTask {
    /**
     * Picks the branch in run and fixes target's type: 0 is a BleManager, 1 is a ByteWriter, and
     * any other value is a ResponseHandler.
     */
    public final int kind;
    public final Object target;

    public TaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BleManager bleManager = (BleManager) this.target;
                // A busy command more than 500 ms old has timed out. With attempts at 0 or more,
                // the increment yields at least 1, so busy is cleared and the command dropped;
                // only a negative count reaches the resend branch.
                if (bleManager.pendingCommand != null && bleManager.busy) {
                    long sentAt = bleManager.pendingCommand.timestamp;
                    if (System.currentTimeMillis() - sentAt > ((long) 500)) {
                        int attempts = bleManager.pendingCommand.attempts + 1;
                        bleManager.pendingCommand.attempts = attempts;
                        if (attempts >= 1) {
                            bleManager.setBusy(false);
                            bleManager.logger.log("cmdSend time out");
                        } else {
                            bleManager.logger.log("cmdSendAgain ------ type:".concat(MapHelper.bleCmdTypeName(bleManager.pendingCommand.type)));
                            bleManager.pendingCommand.timestamp = System.currentTimeMillis();
                            bleManager.sendBleCommand();
                            return;
                        }
                    }
                }
                // Nothing new is taken from the queue while a command is still in flight.
                if (bleManager.busy) {
                    return;
                }
                CommandQueue commandQueue = bleManager.commandQueue;
                // The head is read and removed under the queue's lock so no other lock holder
                // interleaves; an empty queue gives null and nothing is sent.
                commandQueue.lock.lock();
                BleCommand command;
                if (commandQueue.commands.size() > 0) {
                    command = (BleCommand) commandQueue.commands.get(0);
                    commandQueue.commands.remove(0);
                } else {
                    command = null;
                }
                commandQueue.lock.unlock();
                bleManager.pendingCommand = command;
                if (bleManager.pendingCommand == null) {
                    return;
                }
                // Stamped just before sending, so the timeout check above measures from this send.
                bleManager.pendingCommand.timestamp = System.currentTimeMillis();
                bleManager.sendBleCommand();
                return;
            case 1:
                ByteWriter byteWriter = (ByteWriter) this.target;
                if (byteWriter.buffer != null) {
                    ByteWriter writer = (ByteWriter) this.target;
                    writer.writeBuffer(writer.buffer);
                }
                return;
            default:
                ResponseHandler responseHandler = (ResponseHandler) this.target;
                // Only a response with data is handled; otherwise the next run checks again.
                if (responseHandler.response.data != null) {
                    responseHandler.handleResponse(responseHandler.response);
                    return;
                }
                return;
        }
    }
}
