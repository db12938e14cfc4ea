/* Replacement for the channel framework (stubs/): the game's listener for account actions. */
package prj.chameleon.channelapi.cbinding;

import prj.chameleon.channelapi.IAccountActionListener;

public interface AccountActionListener extends IAccountActionListener {
}
