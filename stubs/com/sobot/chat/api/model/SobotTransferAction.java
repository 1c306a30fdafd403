/*
 * Stand-in for Sobot customer service's com.sobot.chat.api.model.SobotTransferAction (Sobot SDK,
 * not served by any registry): one rule for handing the chat to a person, made by its Builder and
 * sent as JSON.
 */
package com.sobot.chat.api.model;

public class SobotTransferAction {
    private String decide;
    private String spillId;
    private String value;

    public static class Builder {
        private final SobotTransferAction action = new SobotTransferAction();

        /** The system judges which group takes the chat. */
        public Builder conditionIntelligentudgement() {
            action.decide = "intelligent";
            return this;
        }

        /** When that group is busy, the chat overflows to any agent online. */
        public Builder overflow() {
            action.spillId = "overflow";
            return this;
        }

        public Builder designatedSkillId(String skillId) {
            action.value = skillId;
            return this;
        }

        public SobotTransferAction Build() {
            return action;
        }
    }
}
