// Stand-in for the GroMore ad SDK's reward item, which is not rebuilt.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
}
