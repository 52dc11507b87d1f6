package com.welnotix.crypto;

public final class R {
}
