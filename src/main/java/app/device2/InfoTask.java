/*
 * One-shot timeout for a single BaseInfoReader step. When it fires, it sets that step's flag if
 * still unset and calls sendNextInfoCmd, so the sequence moves on without an answer. If an answer
 * already set the flag, it returns and leaves the advancing to the answer path, so a step is never
 * counted twice.
 */
package app.device2;

import java.util.TimerTask;

/**
 * Fires when a base info step got no answer in time: marks that step as done
 * and moves the reader on to the next one.
 */
public final class InfoTask extends TimerTask {
   public final BaseInfoReader owner;
   /**
    * The done count at scheduling time, 0 to 10, which names the step this task covers.
    */
   public final int step;

   public InfoTask(int step, BaseInfoReader owner) {
      this.owner = owner;
      this.step = step;
   }

   @Override
   public final void run() {
      BaseInfoReader reader = this.owner;
      int step = this.step;
      // Steps map to flags in request order: 0 to 3 are power and the three versions, 4 to 6 are
      // info keys 0, 1 and 2, and 7 to 10 are systemData, modelString, serialNumber and
      // manufacturerName.
      if (step == 0) {
         InfoFlags flags = reader.flags;
         if (flags.power) {
            return;
         }
         flags.power = true;
      } else if (step == 1) {
         InfoFlags flags = reader.flags;
         if (flags.firmwareVersion) {
            return;
         }
         flags.firmwareVersion = true;
      } else if (step == 2) {
         InfoFlags flags = reader.flags;
         if (flags.hardwareVersion) {
            return;
         }
         flags.hardwareVersion = true;
      } else if (step == 3) {
         InfoFlags flags = reader.flags;
         if (flags.softwareVersion) {
            return;
         }
         flags.softwareVersion = true;
      } else if (step == 4) {
         InfoFlags flags = reader.flags;
         if (flags.infoZeroDone) {
            return;
         }
         flags.infoZeroDone = true;
      } else if (step == 5) {
         InfoFlags flags = reader.flags;
         if (flags.infoOneDone) {
            return;
         }
         flags.infoOneDone = true;
      } else if (step == 6) {
         InfoFlags flags = reader.flags;
         if (flags.infoTwoDone) {
            return;
         }
         flags.infoTwoDone = true;
      } else if (step == 7) {
         InfoFlags flags = reader.flags;
         if (flags.systemData) {
            return;
         }
         flags.systemData = true;
      } else if (step == 8) {
         InfoFlags flags = reader.flags;
         if (flags.modelString) {
            return;
         }
         flags.modelString = true;
      } else if (step == 9) {
         InfoFlags flags = reader.flags;
         if (flags.serialNumber) {
            return;
         }
         flags.serialNumber = true;
      } else {
         // A step outside 0 to 10 does nothing.
         if (step != 10) {
            return;
         }
         InfoFlags flags = reader.flags;
         if (flags.manufacturerName) {
            return;
         }
         flags.manufacturerName = true;
      }

      reader.sendNextInfoCmd();
   }
}
