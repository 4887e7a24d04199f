#!/usr/bin/env bash
# Stand-in for the remote touchpad device: sends one datagram to this machine's UDP port 16169.
# Usage: stubs/touchpad.sh A|B CONNECTED(1|0) TOUCHING(1|0) X(0-255) Y(0-255)
device=1; [ "$1" = B ] && device=2
printf "$(printf '\\x%02x' $device $2 $(($3 * 16)) 1 0 $4 $5 0 0 0 0)" > /dev/udp/localhost/16169
